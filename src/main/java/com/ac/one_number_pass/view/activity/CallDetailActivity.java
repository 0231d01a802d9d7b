/*
 * Shows the call history for one dialled number, taken from the intent extras "phone", "name" and,
 * if present, "phoneList". Records are read through CallLogQueryHandler in pages of PAGE_SIZE: the
 * first page is requested at the end of initView, and each load-more request asks for the next
 * page starting at the adapter's current count. The completion listener appends each result to
 * callLogList, except right after LinphoneCallActivity's static listener reports a newly logged
 * call, when the first record of the next result goes to the front. That static listener is
 * cleared again in onDestroy.
 */
package com.ac.one_number_pass.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.db.CallLogQueryHandler;
import com.ac.one_number_pass.data.entity.CallLogEntity;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.CallDetailAdapter;
import com.ac.one_number_pass.view.adapter.CallDetailPhoneAdapter;
import com.ac.one_number_pass.view.myview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一个拨打的号码的记录详情页
 */

public class CallDetailActivity extends BaseActivity {
    TextView title;
    ImageView back;

    TextView tvName;
    ListView phoneLv;
    LoadMoreListView loadMoreListView;

    private String name;
    private String calledPhone;//从通话记录界面传进来的被叫号码

    private CallLogQueryHandler callLogQueryHandler;
    private CallDetailPhoneAdapter callDetailPhoneAdapter;
    private CallDetailAdapter detailAdapter;

    private final int PAGE_SIZE = 25;

    private boolean isNewNumberInsert = false;//当前存在list内的是否是新拨出去的号码，该标识判断如果是，下一次返回的值需要插到index<0>上
    private List<CallLogEntity.DataEntity> callLogList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_detail);
        // Binding must come before initData, which already writes to tvName.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        callLogQueryHandler = new CallLogQueryHandler(getContentResolver());
        calledPhone = getIntent().getStringExtra("phone");
        name = getIntent().getStringExtra("name");
        // With no "name" extra the header shows the number itself.
        if (name == null) {
            tvName.setText(calledPhone);
        } else {
            tvName.setText(name);
        }

        callDetailPhoneAdapter = new CallDetailPhoneAdapter(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ArrayList<String> phoneList = getIntent().getStringArrayListExtra("phoneList");
        // Without a "phoneList" extra the number list holds only calledPhone.
        if (phoneList == null) {
            callDetailPhoneAdapter.setList(calledPhone);
        } else {
            callDetailPhoneAdapter.setList(phoneList);
        }

        phoneLv.setAdapter(callDetailPhoneAdapter);
        detailAdapter = new CallDetailAdapter(this);
        loadMoreListView.setAdapter(detailAdapter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadMoreListView.setNestedScrollingEnabled(true);
        }

        loadMoreListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoad() {
                // Waits 500 ms, then asks for PAGE_SIZE records starting at the count already
                // shown; after a first page of 25, for instance, the offset is 25, then 50.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callLogQueryHandler.queryCallLogDataByPhone(calledPhone, detailAdapter.getCount(), PAGE_SIZE);
                    }
                }, 500);

            }
        });

        callLogQueryHandler.setQueryCallLogByPhoneListener(new CallLogQueryHandler.QueryCallLogByPhoneListener() {
            @Override
            public void queryCallLogByPhoneComplete(List<CallLogEntity.DataEntity> callLog) {
                // The flag applies to one result only: it is cleared here, and just the first
                // record of that result goes to index 0; otherwise the whole page is appended
                // after the existing records.
                if (isNewNumberInsert) {
                    isNewNumberInsert = false;
                    callLogList.add(0, callLog.get(0));
                } else {
                    callLogList.addAll(callLog);
                }
                // The whole accumulated list is handed to the adapter each time, then the list
                // view is told the load has finished.
                detailAdapter.setCallLogList(callLogList);
                loadMoreListView.loadMoreComplete();
            }
        });

        // The listener sits in a static field, so it outlives this instance unless onDestroy
        // clears it.
        LinphoneCallActivity.callDetailLinphoneCallCallLogListener = new LinphoneCallActivity.CallDetailLinphoneCallCallLogListener() {
            @Override
            public void insertCallLogComplete() {
                isNewNumberInsert = true;
                callLogQueryHandler.queryAllCallLogData(0, 1);//仅查询最新的一条记录，插到数据源的第一个位置
            }
        };

        callLogQueryHandler.queryCallLogDataByPhone(calledPhone, 0, PAGE_SIZE);//初次查询，最初进入界面只显示25条消息
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3000 must match the request code used when asking for the call permission. An empty
        // grantResults (the prompt was dismissed) counts as not granted.
        if (requestCode == 3000) {
            boolean hasAllGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    hasAllGranted = false;
                    break;
                }
            }
            // The adapter places the call only when every requested permission was granted; any
            // denial leads to the dialog that points to the settings page.
            if (hasAllGranted) {
                callDetailPhoneAdapter.callPhone();
            } else {
                openAppDetails();
            }
        }
    }

    /**
     * 打开 APP 的详情设置
     */
    private void openAppDetails() {
        // The negative button has no listener and only dismisses the dialog; the positive one
        // opens this package's system app-details screen.
        new AlertDialog.Builder(this)
                .setMessage("缺少拨打电话必要的权限，将不能拨打电话！请到“应用信息 --> 权限”中授予")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // The settings screen starts in a new task and is not kept in history or
                        // in the recents list once the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        startActivity(intent);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static listener stops LinphoneCallActivity from calling into, and holding
        // on to, this destroyed instance.
        LinphoneCallActivity.callDetailLinphoneCallCallLogListener = null;
    }
}
