/*
 * Drives one RecyclerView that stacks a header row, the custom-rate rows, a single search row and
 * then the rate rows. The adapter is also the RatePresenter handed to its own RateModel. Callers
 * fill it through setCustomRateList and setRateList. getItemCount and getItemViewType both work
 * out row kinds from the sizes of customRateList and rateList, so the two lists must stay in step
 * with what was last redrawn. Binding the search row builds searchHandler. The letter index, the
 * search button, clearing the text and getSearchRateByLetter each send a NOTIFY_UI message that
 * swaps rateList and refreshes. allRateList keeps the full list so an empty search can restore it.
 */
package com.ac.one_number_pass.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.model.RateModel;
import com.ac.one_number_pass.presenter.RatePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.SearchUtil;
import com.ac.one_number_pass.view.myview.IndexListHorizontalView;
import com.ac.one_number_pass.view.myview.IndexListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RatePresenter {

    /**
     * Rate category, sent as a string to RateModel.getRateByInitial on every letter or text
     * search.
     */
    private int rateType;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private Context context;
    /**
     * View type codes returned by getItemViewType and switched on when rows are created and bound;
     * 0, returned when a list is null, matches none of them.
     */
    private static final int TYPE_CUSTOM_HEADER = 10;
    private static final int TYPE_CUSTOM_LIST = 11;
    private static final int TYPE_SEARCH = 12;
    private static final int TYPE_RATE = 13;
    /**
     * Message codes for searchHandler: SEARCH runs a search over allRateList, NOTIFY_UI installs a
     * result list and redraws, TV_INDEX_HIDE hides the index letter.
     */
    private final int SEARCH = 0;
    private final int NOTIFY_UI = 1;
    private final int TV_INDEX_HIDE = 2;
    private List<CommonRateEntity.DataBean> customRateList = new ArrayList<>();
    /**
     * Full rate list from setRateList; rateList is the possibly filtered list on screen, and
     * allRateList is what an empty search brings back.
     */
    private List<RateEntity.DataBean> allRateList = new ArrayList<>();
    private List<RateEntity.DataBean> rateList = new ArrayList<>();
    private List<RateEntity.DataBean> callOutRate = new ArrayList<>();
    private List<RateEntity.DataBean> callInRate = new ArrayList<>();
    /**
     * Set when the search text is emptied, so the next NOTIFY_UI refocuses the search field and
     * shows the keyboard, then clears the flag.
     */
    private boolean isClearAll = false;
    /**
     * Rebuilt on every bind of the search row and null until that row is first bound, so
     * getSearchRateByLetter depends on that bind having happened.
     */
    private Handler searchHandler;
    private final RateModel rateModel;

    public RateAdapter(Context context, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // The model is given this adapter as its RatePresenter; the presenter overrides are near
        // the end of the class.
        rateModel = new RateModel(context, this);
    }


    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public void setCustomRateList(List<CommonRateEntity.DataBean> customRateList) {
        this.customRateList = customRateList;
        notifyDataSetChanged();
    }

    public void setRateList(List<RateEntity.DataBean> rateList) {
        // Both fields hold the same list until a search replaces rateList, which leaves
        // allRateList as the full set to return to.
        this.allRateList = rateList;
        this.rateList = rateList;
        notifyDataSetChanged();
    }


    public void refreshCallInRate(boolean isLoadMore, List<RateEntity.DataBean> callInRate) {
        // Entries accumulate because nothing here clears the list, and the view is redrawn only
        // for a load-more page.
        this.callInRate.addAll(callInRate);
        if (isLoadMore) {
            notifyDataSetChanged();
        }
    }

    public void refreshCallOutRate(boolean isLoadMore, List<RateEntity.DataBean> callOutRate) {
        this.callOutRate.addAll(callOutRate);
        if (isLoadMore) {
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other type, including the 0 that getItemViewType returns when a list is null, gets a
        // plain rate row.
        if (viewType == TYPE_CUSTOM_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_header, parent, false);
            return new CustomCountryRateHeaderViewHolder(view);
        } else if (viewType == TYPE_CUSTOM_LIST) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_custom, parent, false);
            return new CustomRateViewHolder(view);
        } else if (viewType == TYPE_SEARCH) {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_search, parent, false);
            return new SearchViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.recycleview_item_rate, parent, false);
            return new RateViewHolder(view);
        }
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //自定义
        if (getItemViewType(position) == TYPE_CUSTOM_HEADER) {
            // No data is bound into the header row.
            CustomCountryRateHeaderViewHolder headerViewHolder = (CustomCountryRateHeaderViewHolder) holder;

            //自定义item
        } else if (getItemViewType(position) == TYPE_CUSTOM_LIST) {
            // Skips the header at position 0, so position 1 is customRateList index 0.
            position = position - 1;
            CustomRateViewHolder customRateViewHolder = (CustomRateViewHolder) holder;
            // Picasso is asked to load only when a flag URL is present; otherwise the recycled flag
            // is cleared.
            if (!this.customRateList.get(position).getFlag().equals("")) {
                Picasso.with(context).load(this.customRateList.get(position).getFlag()).into(customRateViewHolder.ivFlag);
            } else {
                Picasso.with(context).cancelRequest(customRateViewHolder.ivFlag);
                customRateViewHolder.ivFlag.setImageDrawable(null);
            }
            customRateViewHolder.tvName.setText(this.customRateList.get(position).getChineseName());
            // Shows the custom rate's getNextMoney followed by a per-minute suffix.
            customRateViewHolder.tvMoney.setText(this.customRateList.get(position).getNextMoney() + "/分钟");

            //搜索
        } else if (getItemViewType(position) == TYPE_SEARCH) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            // One SearchUtil per bind is shared by the handler and both listeners below, and each
            // listener installs its own result callback before searching.
            SearchUtil searchUtil = new SearchUtil();

            // A no-argument Handler runs handleMessage on the thread that created it, here the
            // binding thread, so result lists sent from the search callbacks are applied on that
            // thread.
            searchHandler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case SEARCH:
                            DebugUtil.debug("搜索费率类型" + allRateList.get(0).getCallType());
                            // Runs the name-or-code search over allRateList, not over the rateList
                            // currently shown.
                            searchUtil.searchRatesOfNameOrCode((String) msg.obj, allRateList);
                            break;
                        case NOTIFY_UI:
                            // Replacing rateList changes getItemCount and the rate rows, while the
                            // header, custom rows and search row keep their positions.
                            rateList = (List<RateEntity.DataBean>) msg.obj;
                            DebugUtil.debug(rateList.size() + "最后+rateCount");
                            notifyDataSetChanged();
                            if (isClearAll) {
                                // Posting to the RecyclerView queues the focus request behind the
                                // refresh just triggered, and then the keyboard is shown for the
                                // search field.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        searchViewHolder.etForeign.requestFocus();
                                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.showSoftInput(searchViewHolder.etForeign, 0);
                                    }
                                });
                                isClearAll = false;
                            }
                            break;
                        case TV_INDEX_HIDE:
                            searchViewHolder.tvIndex.setVisibility(View.INVISIBLE);
                            break;
                    }

                }
            };

            searchViewHolder.indexListHorizontalView.setOnTouchingIndexChangedListener(new IndexListView.OnTouchingIndexChangedListener() {
                @Override
                public void onTouchingIndexChanged(String s) {
                    // Installs the callback that turns search results into a NOTIFY_UI message,
                    // then asks the model for rates under the touched letter s.
                    searchUtil.setSearchListener(new SearchUtil.SearchListener() {
                        @Override
                        public void searchComplete(List resultList) {
                            Message message = new Message();
                            message.what = NOTIFY_UI;
                            message.obj = resultList;
                            DebugUtil.debug("发送给handlerresultList" + resultList.size());
                            searchHandler.sendMessage(message);
                        }
                    });
                    rateModel.getRateByInitial(rateType + "", s);
                }
            });

            searchViewHolder.btSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String etForeignStr = searchViewHolder.etForeign.getText().toString();
                    searchUtil.setSearchListener(new SearchUtil.SearchListener() {
                        @Override
                        public void searchComplete(List resultList) {
                            Message message = new Message();
                            message.what = NOTIFY_UI;
                            message.obj = resultList;
                            searchHandler.sendMessage(message);
                        }
                    });
                    // Clears any SEARCH message still queued, so only this click's search goes
                    // ahead.
                    if (searchHandler.hasMessages(SEARCH)) {
                        searchHandler.removeMessages(SEARCH);
                    }
                    //显示搜索的费率
                    if (!TextUtils.isEmpty(etForeignStr.toString())) {
                        // Non-empty text goes to the model through the same call that a letter
                        // touch uses.
                        rateModel.getRateByInitial(rateType + "", etForeignStr);
                    } else {//搜索没内容 显示全部
                        // Empty text restores allRateList and turns load more back on, which
                        // getSearchRateByLetter turns off for filtered results.
                        Message message = new Message();
                        message.what = NOTIFY_UI;
                        message.obj = allRateList;
                        searchHandler.sendMessage(message);
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            });

            // The row's former watcher is removed, so a rebind leaves it one.
            searchViewHolder.etForeign.removeTextChangedListener(searchViewHolder.textWatcher);
            searchViewHolder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    //显示所有费率
                    if (TextUtils.isEmpty(editable.toString())) {
                        Message message = new Message();
                        message.what = NOTIFY_UI;
                        message.obj = allRateList;
                        searchHandler.sendMessage(message);
                        isClearAll = true;
                        refreshLayout.setEnableLoadMore(true);
                    }
                }
            };
            searchViewHolder.etForeign.addTextChangedListener(searchViewHolder.textWatcher);

            //费率
        } else if (getItemViewType(position) == TYPE_RATE) {
            // Example: with 3 custom rates the rows are header 0, custom 1–3 and search 4, so
            // position 5 becomes rateList index 5 - 3 - 2 = 0.
            if (customRateList != null) {
                position = position - customRateList.size();
            }
            position = position - 2;
            RateViewHolder rateViewHolder = (RateViewHolder) holder;
            rateViewHolder.tvPrefix.setText(rateList.get(position).getPrefix());
            rateViewHolder.tvName.setText(rateList.get(position).getRateName());
            rateViewHolder.tvMoney.setText(rateList.get(position).getNextMoney());

        }
    }

    @Override
    public int getItemCount() {
        // Adds rateList, customRateList, the header and the search row, with a null list counted
        // as empty. Example: 3 custom and 10 rates give 15 rows.
        int count = 0;
        if (rateList != null && customRateList != null) {
            //自定义费率和全部费率的数量相加 加上标题栏和搜索栏 一共两个
            count = rateList.size() + customRateList.size() + 2;
        } else if (rateList == null && customRateList == null) {
            count = 0;
        } else if (rateList != null && customRateList == null) {
            //自定义费率为0 则是全部费率的数量加两个标题栏和搜索栏
            count = rateList.size() + 2;
        } else {
            count = customRateList.size() + 2;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // When either list is null, every row reports type 0, which onBindViewHolder does not
        // bind.
        if (customRateList != null && rateList != null) {
            if (position == 0) {//自定义国家标题栏
                return TYPE_CUSTOM_HEADER;
            } else if (position >= 1 && position < customRateList.size() + 1) { //自定义国家
                return TYPE_CUSTOM_LIST;
            } else if (position == customRateList.size() + 1) {//搜索栏
                return TYPE_SEARCH;
            } else { //费率
                return TYPE_RATE;
            }
        } else {
            return 0;
        }
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(context,msg);
    }

    /**
     * Shows a letter-search result through searchHandler and turns off load more while the list is
     * filtered; searchHandler must already exist from a search-row bind.
     */
    @Override
    public void getSearchRateByLetter(List<RateEntity.DataBean> rateList) {
        Message message = new Message();
        message.what = NOTIFY_UI;
        message.obj = rateList;
        searchHandler.sendMessage(message);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void getLoadMoreRateList(List<RateEntity.DataBean> allRateList, List<RateEntity.DataBean> loadMoreRateList) {

    }

    @Override
    public void refreshCallInRate(List<RateEntity.DataBean> calInRate) {

    }

    @Override
    public void refreshCallOutRate(List<RateEntity.DataBean> callOutRate) {

    }

    @Override
    public void separateRate(List<CommonRateEntity.DataBean> rateList) {

    }

    /**
     * Holds the prefix, name and price views of one rate row.
     */
    class RateViewHolder extends RecyclerView.ViewHolder {
        TextView tvPrefix;
        TextView tvName;
        TextView tvMoney;

        public RateViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrefix = itemView.findViewById(R.id.tv_prefix);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Views of the search row; textWatcher keeps the watcher currently attached to etForeign.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        IndexListHorizontalView indexListHorizontalView;
        EditText etForeign;
        TextView tvIndex;
        Button btSearch;
        TextWatcher textWatcher;

        public SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            indexListHorizontalView = itemView.findViewById(R.id.rate_indexListHorizontalView);
            etForeign = itemView.findViewById(R.id.et_foreign);
            tvIndex = itemView.findViewById(R.id.tv_index);
            btSearch = itemView.findViewById(R.id.bt_search);
        }
    }

    /**
     * Flag, name and price views of one custom rate row.
     */
    class CustomRateViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFlag;
        TextView tvName;
        TextView tvMoney;

        public CustomRateViewHolder(@NonNull View itemView) {
            super(itemView);
            ivFlag = itemView.findViewById(R.id.iv_flag);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

    class CustomCountryRateHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public CustomCountryRateHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
