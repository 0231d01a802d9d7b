/*
 * Backs a list of quick-dial rows: each row shows a contact's name, number and a shortened time,
 * and tapping it opens a dialog with a dial option and a details option. Choosing dial stores the
 * row's number in the shared phone field and asks the owning CallFragment for call permission.
 * callPhone then reads that field, so it has to run after a dial choice has set it. Choosing
 * details starts CallDetailActivity with the row's phone and name. The rate-model callback and the
 * handler-driven rate search end in the same LinphoneManager.invate call, or in an error dialog
 * when no manager instance exists.
 */
package com.ac.one_number_pass.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CallPhoneRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.data.entity.TipCallEntity;
import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.model.GetCallPhontRateModel;
import com.ac.one_number_pass.presenter.GetCallPhoneRatePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.MatchUtil;
import com.ac.one_number_pass.util.SearchUtil;
import com.ac.one_number_pass.view.activity.CallDetailActivity;
import com.ac.one_number_pass.view.fragment.CallFragment;
import com.ac.one_number_pass.view.myview.SelectDialog;

import java.util.List;

/**
 * desc : 快拨按钮的adapter
 */
public class TipCallAdapter extends BaseAdapter implements GetCallPhoneRatePresenter {
    /**
     * Rows to show. When this is null, getCount reports zero and getView returns null.
     */
    private List<TipCallEntity> tipCalls;
    private TipCallOnclickListener tipCallOnclickListener;
    private Context context;
    /**
     * Request code passed to CallFragment.checkCallPermission when a row's dial option is chosen.
     */
    public static final int TIPCALL_ADAPTER_PERMISSION_REQUEST_CODE =3000;

    private MyApplication app = MyApplication.getInstance();
    private SearchUtil searchUtilForRate = new SearchUtil();
    /**
     * searchInRate runs a rate lookup for numbers it treats as international only while this is
     * non-null.
     */
    private String rateStr;
    private final int SEARCH_RATE = 1;
    /**
     * Built with no Looper argument, so it runs on the thread that created the adapter. A
     * SEARCH_RATE message carries the number in obj and starts the call through LinphoneManager;
     * when no manager instance exists, it shows an error dialog instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_RATE:
                    if (LinphoneManager.getInstance() != null) {
                        LinphoneManager.getInstance().invate(context, (String) msg.obj, context);
                    } else {
                        new AlertDialog.Builder(context).setTitle("网络出错").setMessage("电话初始化失败")
                                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }

            }
        }
    };
    /**
     * Receives the permission request when a row's dial option is chosen.
     */
    private CallFragment callFragment;

    /**
     * The rate model gets this adapter as its presenter, so its results arrive in
     * getCallPhoneRate.
     */
    public TipCallAdapter(Context context, CallFragment callFragment) {
        this.context = context;
        getCallPhontRateModel = new GetCallPhontRateModel(context, this);
        this.callFragment=callFragment;
    }
    public void setTipCalls(List<TipCallEntity> tipCalls) {
        this.tipCalls = tipCalls;
        notifyDataSetChanged();
    }

    /**
     * Caps the visible rows at twenty. A list of 35 entries shows 20, a list of 7 shows 7, and a
     * null list shows none.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (tipCalls == null) {
            count = 0;
        } else if (tipCalls.size() > 20) {
            count = 20;
        } else {
            count = tipCalls.size();
        }
        return count;
    }

    /**
     * Indexes the list directly, so the list must be non-null and the position must be below its
     * size.
     */
    @Override
    public Object getItem(int i) {
        return tipCalls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses convertView and its tagged ViewHolder when one is given; otherwise it inflates the
     * row layout and tags a new holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.lvitem_tipcall, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        if (tipCalls != null&&tipCalls.get(position)!=null) {
            final String name=tipCalls.get(position).getName();
            final String number=tipCalls.get(position).getPhone();
            final String time=tipCalls.get(position).getTime();

            viewHolder.ivAvatar.setBackgroundResource(R.drawable.ic_avatar);
            viewHolder.tvName.setText(name);
            viewHolder.tvPhone.setText(number);
            // A null or empty time shows the address-book label. Any other time keeps only its
            // first ten characters, so a 16-character time shows its first 10, and a non-empty
            // time must hold at least ten characters.
            if (TextUtils.isEmpty(time)){
                viewHolder.tvTime.setText("通讯录");
            }else{
                viewHolder.tvTime.setText(time.substring(0,10));
            }

            Log.d("adapter",name+number+time);

            if (viewHolder.llItem==null){
                Log.d("llitem","nullnullnuklkl");
            }
            // The dialog title falls back to the number when the name is null or only whitespace.
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SelectDialog selectDialog = new SelectDialog(context, (name==null || TextUtils.isEmpty(name.trim()))?number:name, new String[]{"拨打", "查看详细"},
                            new SelectDialog.SelectDialogItemOnClickListener() {
                                @Override
                                public void onItemClick(int index) {
                                    // Both options read the list again at click time by position.
                                    // If setTipCalls has replaced the list since binding, the
                                    // entry comes from the new list. The number is stored before
                                    // the permission check so that callPhone can use it
                                    // afterwards.
                                    if (index == 0) {
                                        phone = tipCalls.get(position).getPhone();
                                        callFragment.checkCallPermission(TIPCALL_ADAPTER_PERMISSION_REQUEST_CODE);
                                    } else if (index == 1) {
                                        Intent intent = new Intent(context, CallDetailActivity.class);
                                        intent.putExtra("phone", tipCalls.get(position).getPhone());
                                        intent.putExtra("name", tipCalls.get(position).getName());
                                        context.startActivity(intent);
                                    }
                                }
                            });
                    selectDialog.show();
                }
            });

            return convertView;
        }else {
            return null;
        }
    }
    /**
     * Number of the last row whose dial option was chosen. It is shared by callPhone and
     * getCallPhoneRate and stays null until a row is dialed.
     */
    private String phone;
    /**
     * Places the call to the stored number when LinphoneManager has an instance; otherwise it
     * shows a network error dialog asking the user to retry.
     */
    public void callPhone(){
        if (LinphoneManager.getInstance() != null) {
            LinphoneManager.getInstance().invate(context, phone, context);
        } else {
            new AlertDialog.Builder(context).setTitle("网络出错").setMessage("电话初始化失败,请检查网络后重试.")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
    /**
     * Holds the row's child views, found once per inflated layout, so recycled rows skip the
     * lookups.
     */
    class ViewHolder {
        ImageView ivAvatar;
        TextView tvName;
        TextView tvPhone;
        TextView tvTime;
        LinearLayout llItem;

        public ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvTime = view.findViewById(R.id.tv_time);
            ivAvatar = view.findViewById(R.id.iv_avatar);
            llItem = view.findViewById(R.id.ll_item);
        }
    }

    public interface TipCallOnclickListener {
        void setPhone(String phone);
    }

    public void setTipCallOnclickListener(TipCallOnclickListener tipCallOnclickListener) {
        this.tipCallOnclickListener = tipCallOnclickListener;
    }





    /**
     * Created in the constructor with this adapter as its presenter.
     */
    private final GetCallPhontRateModel getCallPhontRateModel;


    /**
     * Saves the prefix of the first rate entry as the app-wide current_code, then calls the stored
     * number. The data list needs at least one entry, or get(0) throws.
     */
    @Override
    public void getCallPhoneRate(CallPhoneRateEntity callPhoneRateEntity) {
        app.setValue("current_code",callPhoneRateEntity.getData().get(0).getPrefix());
        if (LinphoneManager.getInstance() != null) {
            LinphoneManager.getInstance().invate(context, phone, context);
        } else {
            new AlertDialog.Builder(context).setTitle("网络出错").setMessage("电话初始化失败")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void showToast(String text) {

    }

    /**
     * Numbers that MatchUtil accepts are treated as domestic: current_code is set to 0086 and the
     * call message is posted at once. Other numbers are searched by prefix, and only when rateStr
     * is set.
     */
    private void searchInRate(final String phone) {
        DebugUtil.debug("searchInRate1");
        // Set before searchRatesOfCode runs. A non-empty result posts the call for this number; an
        // empty or null result shows a not-found toast.
        searchUtilForRate.setSearchListener(new SearchUtil.SearchListener<RateEntity.DataBean>() {
            @Override
            public void searchComplete(List<RateEntity.DataBean> result) {
                if (result != null && result.size() > 0) {
                    DebugUtil.debug("searchInRate3");
                    Message listMessage = new Message();
                    listMessage.what = SEARCH_RATE;
                    listMessage.obj = phone;
                    handler.sendMessage(listMessage);
                } else {
                    DebugUtil.debug("searchInRate4");
                    CustomTools.showToast(context, "查找不到费率");
                }
            }
        });
        if (MatchUtil.isValidPhoneNumber(phone)) {
            DebugUtil.debug("searchInRate5");
            Message listMessage = new Message();
            listMessage.what = SEARCH_RATE;
            MyApplication.getInstance().setValue("current_code","0086");
            listMessage.obj = phone;
            handler.sendMessage(listMessage);
        } else {
            //国际电话
            DebugUtil.debug("searchInRate6");
            if (rateStr != null) {
                String shortNumber = phone;
                // Numbers longer than ten characters are cut to their first nine for the prefix
                // search. A 13-digit number searches with 9 digits, while a 10-digit number is
                // searched whole.
                if (phone.length() > 10) {
                    shortNumber = phone.substring(0, 9);
                }
                searchUtilForRate.searchRatesOfCode(shortNumber);
            }
        }
    }
}
