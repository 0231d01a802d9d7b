/*
 * Shows paged ticket records. init asks GetTicketModel for page 1, and each load-more event from
 * the list asks for the next page. Results come back through setMyCallBillList, which appends rows
 * to a shared list and hides the status pad. Errors and other messages come back through
 * showToast, which reports the message and may show the pad. Both callbacks end the list's loading
 * state so another load can begin.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.MyTicketEntity;
import com.ac.one_number_pass.model.GetTicketModel;
import com.ac.one_number_pass.presenter.GetTicketPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.MyTicketAdapter;
import com.ac.one_number_pass.view.myview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class TicketActivity extends BaseActivity implements GetTicketPresenter {
    /**
     * Rows requested per page on every load.
     */
    private final int PAGE_SIZE = 100;
    ImageView back;
    TextView title;
    LoadMoreListView lvTicket;
    LinearLayout llStatusPad;
    ImageView ivStatus;
    TextView tvStatus;
    private MyTicketAdapter adapter;
    private int currPage = 1;
    private GetTicketModel getTicketModel;
    /**
     * Holds every row received so far. Pages are appended in arrival order, and the whole list is
     * handed to the adapter each time.
     */
    private List<MyTicketEntity.DataBean> callDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ticket);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("我的话单");


        getTicketModel = new GetTicketModel(this, this);

        adapter = new MyTicketAdapter(this);

        lvTicket.setAdapter(adapter);
        // Page 1 is requested here, before the load-more listener exists. onLoad raises currPage
        // first, so the first scroll asks for page 2.
        getTicketModel.loadMore(currPage, PAGE_SIZE);
        //加载更多监听
        lvTicket.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoad() {
                currPage++;
                getTicketModel.loadMore(currPage, PAGE_SIZE);
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void setMyCallBillList(List<MyTicketEntity.DataBean> list) {
        // An empty or null page adds nothing and leaves the status pad as it was.
        if (list != null && list.size() > 0) {
            for (MyTicketEntity.DataBean callDetailBean : list) {
                callDetailList.add(callDetailBean);
            }

            adapter.setData(callDetailList);
            llStatusPad.setVisibility(View.GONE);
        }
        lvTicket.loadMoreComplete();
    }

    @Override
    public void showToast(String message) {
        lvTicket.loadMoreComplete();
        CustomTools.showToast(this, message);
        // For "无更多记录" the method returns before the pad is shown, so the rows already loaded stay
        // visible.
        if (message.equals("无更多记录")) {
            return;
        } else if (message.equals("网络出错")) {
            // The failed page is asked for again on the next load.
            currPage--;
            ivStatus.setImageResource(R.mipmap.ic_net_error);
            tvStatus.setText("网络已断开,请检查您的网络后重试..");
        }
        llStatusPad.setVisibility(View.VISIBLE);
    }
}
