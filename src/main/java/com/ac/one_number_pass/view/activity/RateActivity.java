/*
 * Shows call rates in a list with load-more paging. onCreate calls checkRate. On first run it
 * stamps a lastDate value and loads the cached rate strings; otherwise it asks
 * CheckRateUpdateModel, whose rateUpdate callback clears the cached keys on success before
 * loading. Loading reads the values on a worker thread and posts message 1 to a main-thread
 * handler. That handler runs initView, which sets up the adapter and either fetches page 1 through
 * RateModel or parses the cached JSON. Later pages arrive through getLoadMoreRateList, which
 * appends to the call-in and call-out lists and gives the adapter the lists for the current
 * rateType.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.ac.one_number_pass.data.entity.RateEntity;
import com.ac.one_number_pass.model.CheckRateUpdateModel;
import com.ac.one_number_pass.model.RateModel;
import com.ac.one_number_pass.presenter.CheckRateUpdatePresenter;
import com.ac.one_number_pass.presenter.RatePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.RateAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RateActivity extends BaseActivity implements RatePresenter, CheckRateUpdatePresenter {
    ImageView back;
    TextView title;
    LinearLayout linRg;
    RadioGroup rgCalltype;
    RadioButton rbReceive;
    RadioButton rbCall;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;


    private RateModel rateModel = new RateModel(this, this);
    private List<RateEntity.DataBean> rateList;
    private List<CommonRateEntity.DataBean> customRate;
    private RateAdapter rateAdapter;
    /**
     * rateType is 0 until initView sets it to 2. A value of 1 selects the call-in (receive) lists
     * and 2 the call-out lists, both in the radio listener and in the adapter.
     */
    private int rateType = 0;


    private MyApplication app;
    private String callInRateStr;
    private String customRateStr;

    //SmartRefreshLayout 加载更多
    private List<RateEntity.DataBean> callInRate = new ArrayList<>();
    private List<RateEntity.DataBean> callOutRate = new ArrayList<>();


    /**
     * Filled by separateRate from the custom rate list. It appends without clearing, so each call
     * adds to what is already here.
     */
    private List<CommonRateEntity.DataBean> customCallInRate = new ArrayList<>();
    private List<CommonRateEntity.DataBean> customCallOutRate = new ArrayList<>();

    private boolean stateRefreshing = false;

    /**
     * Next page for load-more. It starts at 2 because initView fetches page 1 itself, and
     * getLoadMoreRateList raises it by one after each page arrives.
     */
    private int getRateCurrentPage = 2;

    private List<CommonRateEntity.DataBean> customRateList;

    protected CheckRateUpdateModel checkRateUpdateModel = new CheckRateUpdateModel(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);
        ButterKnife.bind(this);
        back.setVisibility(View.VISIBLE);
        title.setText("地区资费");

        // setStatusBarColor exists only from API 21, hence the guard; older devices keep the
        // theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.lite_blue));
        }

        app = MyApplication.getInstance();

        checkRate();

    }





    /**
     * Reads the cached call-in and custom rate strings off the main thread, then posts message 1
     * so that initView runs on the main looper. initView tests customRateStr, so both assignments
     * happen before the message is sent.
     */
    private void getRateString() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callInRateStr = app.getValue("callinrate");
                customRateStr = app.getValue("CustomRate");

                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
            }
        }).start();
    }

    private void checkRate() {

        // A null lastDate marks the first run: the current time is stored and the cached strings
        // are loaded without an update check.
        if (app.getValue("lastDate") == null) {
            app.setValue("lastDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
            getRateString();
        } else {
            DebugUtil.debug("检查费率是否更新");
            // The update check answers through rateUpdate, which then calls getRateString.
            checkRateUpdateModel.checkRateUpdate(true);
        }

    }



    /**
     * Bound to the main looper so that initView, which touches views, runs on the UI thread even
     * though the message comes from the worker in getRateString.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                initView();
            }


        }
    };

    private void initView() {
        // Call-out is forced and the radio group is hidden, so the list starts in type 2 and the
        // user cannot switch while linRg is gone.
        rbCall.setChecked(true);
        rateType = 2;
        linRg.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        rateAdapter = new RateAdapter(this, recyclerView, refreshLayout);
        rateAdapter.setRateType(rateType);
        recyclerView.setAdapter(rateAdapter);

        // Only load-more is used: pull-to-refresh is off, and more data loads only on an explicit
        // pull, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for call-out page getRateCurrentPage; the counter itself is advanced in
                // getLoadMoreRateList.
                rateModel.getCallOutRate(false, false, getRateCurrentPage);
            }
        });


        // With no cached custom rates, page 1 is fetched from RateModel. Otherwise the three
        // cached JSON strings are parsed and the custom list is split by separateRate.
        if (customRateStr == null) {
            rateModel.getCallOutRate(false, true, 1);
        } else {
            callInRate = new Gson().fromJson(app.getValue("callinrate"), RateEntity.class).getData();
            callOutRate = new Gson().fromJson(app.getValue("calloutratet"), RateEntity.class).getData();
            customRateList = new Gson().fromJson(app.getValue("CustomRate"), CommonRateEntity.class).getData();

            separateRate(customRateList);
        }


        rgCalltype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.receive) {
                    rateType = 1;
                    getRateList(callInRate);
                    getCustomRate(customCallInRate);
                    rateAdapter.setRateType(rateType);
                } else {
                    rateType = 2;
                    getRateList(callOutRate);
                    getCustomRate(customCallOutRate);
                    rateAdapter.setRateType(rateType);
                }

                refreshLayout.setEnableLoadMore(true);
            }
        });
    }

    public void setLoadMoreComplete() {
        stateRefreshing = false;

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 获取到的费率数据集合
     *
     * @param list
     */
    public void getRateList(List<RateEntity.DataBean> list) {
        // Expects a non-empty list: the debug line reads the first element before the list is
        // stored.
        DebugUtil.debug(list.get(0).getChineseName() + list.get(0).getCallType() + list.get(0).getRateName());
        rateList = list;
        rateAdapter.setRateList(rateList);

    }


    public void getCustomRate(List<CommonRateEntity.DataBean> list) {
        customRate = list;
        rateAdapter.setCustomRateList(customRate);
    }


    @Override
    public void rateUpdate(boolean isSucess) {
        // When an update is reported, the three cached keys are removed. getRateString runs in
        // both cases, so a failed check still shows whatever is cached.
        if (isSucess) {
            app.remove("calloutratet");
            app.remove("callinrate");
            app.remove("CustomRate");
        }
        getRateString();
    }

    @Override
    public void showToast(String content) {
        CustomTools.showToast(this, content);

        // Also ends a pending load-more as failed, so the loading footer does not stay visible
        // after an error message.
        refreshLayout.finishLoadMore(false);
    }

    /**
     * 刷新 呼入的费率
     *
     * @param list
     */
    @Override
    public void refreshCallInRate(List<RateEntity.DataBean> list) {
        rateAdapter.refreshCallInRate(true, list);
    }

    /**
     * 刷新 呼出的费率
     * @param list
     */
    @Override
    public void refreshCallOutRate(List<RateEntity.DataBean> list) {

        rateAdapter.refreshCallOutRate(true, list);
    }


    /**
     * 获取到费率后,呼入,呼出 拼接显示
     *
     * @param outList
     * @param inList
     */
    @Override
    public void getLoadMoreRateList(List<RateEntity.DataBean> outList, List<RateEntity.DataBean> inList) {


        // Example: the first load-more requests page 2; when it arrives the counter becomes 3, so
        // the next pull asks for page 3.
        getRateCurrentPage=getRateCurrentPage+1;
        callOutRate.addAll(outList);
        callInRate.addAll(inList);

        DebugUtil.debug("加载完成=====" + callInRate.size() + "---" + callOutRate.size());

        refreshLayout.finishLoadMore();

        if (rateType == 1) {
            rateAdapter.setRateList(callInRate);
            rateAdapter.setCustomRateList(customCallInRate);
        } else {
            rateAdapter.setRateList(callOutRate);
            rateAdapter.setCustomRateList(customCallOutRate);
        }



    }

    @Override
    public void getSearchRateByLetter(List<RateEntity.DataBean> list) {

    }


    /**
     * 将获取到的自定义国内普通费率,分出呼入,呼出
     *
     * @param list
     */
    @Override
    public void separateRate(List<CommonRateEntity.DataBean> list) {

        for (CommonRateEntity.DataBean dataBean : list) {
            // Entries whose call type is "转接" go to the call-in list; every other type goes to
            // call-out.
            if (dataBean.getCallType().equals("转接")) {
                customCallInRate.add(dataBean);
            } else {
                customCallOutRate.add(dataBean);
            }
        }

        // The call-out and call-in lists are re-read from the cached JSON here, replacing any
        // pages appended earlier.
        callOutRate = new Gson().fromJson(app.getValue("calloutratet"), RateEntity.class).getData();
        callInRate = new Gson().fromJson(app.getValue("callinrate"), RateEntity.class).getData();


        if (rateType == 1) {
            rateAdapter.setRateList(callInRate);
            rateAdapter.setCustomRateList(customCallInRate);
        } else {
            rateAdapter.setRateList(callOutRate);
            rateAdapter.setCustomRateList(customCallOutRate);
        }


    }
}
