/*
 * Shows system messages in a list, ten to a page, and loads the next page when the user stops
 * scrolling at the bottom. The first page is requested in onCreate; later page numbers are worked
 * out from how many rows the adapter holds. The presenter callbacks setMessageList and showToast
 * both clear isLoad and hide the progress bar. setMessageList appends the page to systemMsgList
 * after a one-second delay and hands the whole list to the adapter. The status pad appears only
 * when a reply is empty or reports no messages while nothing is listed yet.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.entity.SystemMessageEntity;
import com.ac.one_number_pass.model.SystemMessageModel;
import com.ac.one_number_pass.presenter.SystemMessagePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.SystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知界面
 */
public class NoticeActivity extends BaseActivity implements SystemMessagePresenter {

    ListView lvMessage;
    /**
     * Every row received so far, in arrival order. It is created in initView and passed whole to
     * the adapter after each page.
     */
    private List<SystemMessageEntity.DataBean> systemMsgList;
    private SystemMessageAdapter adapter;
    private SystemMessageModel messageModel;
    /**
     * True while a page request is in flight. It stops repeat requests from further idle scroll
     * events until setMessageList or showToast runs.
     */
    private boolean isLoad = false;
    /**
     * Used only for the first request; later pages are derived from adapter.getCount().
     */
    private int currenPage = 1;
    TextView title;
    ImageView back;
    LinearLayout llProgress;
    LinearLayout llStatusPad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
        // initData runs first, so the first page is already requested when initView creates
        // systemMsgList and the scroll listener.
        initData();
        initView();
    }

    private void initData() {
        messageModel = new SystemMessageModel(this, this);
        adapter = new SystemMessageAdapter(this);
        lvMessage.setAdapter(adapter);
        messageModel.getSystemMessage(currenPage);
    }


    private void initView() {
        // Opening this screen clears every JPush notification currently shown for the app.
        JPushInterface.clearAllNotifications(this);
        title.setText("通知提醒");
        back.setVisibility(View.VISIBLE);
        systemMsgList = new ArrayList<>();
        lvMessage.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Only the idle state counts, so loading starts once a fling settles and never
                // while a request is outstanding.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoad) {
                    // The last visible row being the last row means the user is at the bottom.
                    // With an empty list both sides are -1, so the check also passes.
                    if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                        llProgress.setVisibility(View.VISIBLE);
                        // A multiple of ten means the last page was full and more may follow. With
                        // 20 rows, page 20/10+1 = 3 is requested. With 23 rows the last page was
                        // short, so after one second a no-more toast shows and the progress bar
                        // hides. With 0 rows, page 1 is requested again.
                        if (adapter.getCount() % 10 == 0) {
                            isLoad = true;
                            messageModel.getSystemMessage(adapter.getCount() / 10 + 1);
                        } else {
                            llProgress.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("没有更多了");
                                    llProgress.setVisibility(View.GONE);
                                }
                            }, 1000);
                        }
                    } else {
                        llProgress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
        }
    }

    /*接口*/
    @Override
    public void showToast(String message) {
        CustomTools.showToast(this, message);
        // A failed page request ends the loading too, so a later scroll can ask again.
        isLoad = false;
        llProgress.setVisibility(View.GONE);
        if (message.equals("没有系统消息") && systemMsgList.size() == 0) {
            llStatusPad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMessageList(final List<SystemMessageEntity.DataBean> list) {
        // The page is handled one second later, which keeps the progress bar visible for at least
        // that long.
        llProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                isLoad = false;
                llProgress.setVisibility(View.GONE);
                // A null or empty page shows the status pad only while nothing is listed.
                if (list == null || list.size() == 0) {
                    showToast("没有更多系统消息");
                    if (systemMsgList != null && systemMsgList.size() == 0) {
                        llStatusPad.setVisibility(View.VISIBLE);
                        showToast("暂无任何系统消息");
                    }
                } else {
                    // New rows are appended rather than replacing the list, so the adapter always
                    // receives every page loaded so far.
                    for (int i = 0; i < list.size(); i++) {
                        systemMsgList.add(list.get(i));
                    }
                    adapter.setList(systemMsgList);
                }
            }
        }, 1000);
    }
}
