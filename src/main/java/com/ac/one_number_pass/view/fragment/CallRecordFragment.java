/*
 * Shows the device call log as a paged list with pull-to-refresh and load-more. onCreateView binds
 * views and checks four phone and call-log permissions; once they are granted, initView builds the
 * CallLogQueryHandler and adapter, wires refresh, load-more, delete and post-call callbacks, then
 * asks for the first page. Query results arrive asynchronously in queryCallLogComplete, which sets
 * callLogList and passes it to the adapter. isNewNumberInsert and isGetCallRecord are shared
 * between those callbacks and checkPermission, and the static listener set on LinphoneCallActivity
 * is cleared in onDestroy.
 */
package com.ac.one_number_pass.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.data.db.CallLogQueryHandler;
import com.ac.one_number_pass.data.entity.CallLogEntity;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.LinphoneCallActivity;
import com.ac.one_number_pass.view.adapter.CallRecordAdapter;
import com.ac.one_number_pass.view.fragment.base.BaseFragment;
import com.ac.one_number_pass.view.myview.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class CallRecordFragment extends BaseFragment {

    /**
     * Rows per query: the first page and each refresh ask for offset 0 and 20 rows, and load-more
     * asks for 20 more starting at the adapter's row count.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise this
     * fragment's request.
     */
    public static final int CALLRECORD_PERMISSION_REQUEST_CODE = 5000;

    private View view;
    private Context context;

    TextView title;

    SwipeRefreshLayout sr;//下拉刷新

    LoadMoreListView lvCallRecord;

    private CallRecordAdapter adapter;
    private List<CallLogEntity.DataEntity> callLogList;

    private CallLogQueryHandler callLogQueryHandler;

    /**
     * Set by the post-call callback so the next non-empty result clears the adapter instead of
     * being handled like a refresh page.
     */
    private boolean isNewNumberInsert = false;

    /**
     * Becomes true once any query has produced rows, after which checkPermission no longer calls
     * initView.
     */
    private boolean isGetCallRecord = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_callrecord, container, false);
        ButterKnife.bind(this, view);
        title.setText("通话记录");
        checkPermission();
        return view;
    }

    public void checkPermission() {
        String[] permissions = {
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE};
        // All four must be granted; a single missing one makes result false and skips initView
        // here.
        boolean result = checkPermissionAllGranted(permissions);
        if (result) {
            if (!isGetCallRecord) {//只有在没有获取到通话记录的情况下才去初始化
                initView();
            }
        }
        //申请权限
        ActivityCompat.requestPermissions(getActivity(), permissions, CALLRECORD_PERMISSION_REQUEST_CODE);
    }

    //检查是否已经所有权限允许了
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission not granted, so an empty array would return true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALLRECORD_PERMISSION_REQUEST_CODE) {
            //检查是否所有权限都允许了，如果都允许了返回true，否则就返回false
            boolean permissionFlag = grantResults.length > 0;
            // Any single denial stops the scan; an empty grantResults (the prompt was dismissed)
            // leaves the flag false.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionFlag = false;
                    break;
                }
            }
            //如果都允许了
            if (permissionFlag) {
                DebugUtil.debug("通话记录权限 ~");
                initView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity holds this callback in a static field, so it is dropped here to stop
        // post-call refreshes reaching a destroyed fragment.
        LinphoneCallActivity.callLinphoneCallCallLogListener = null;
    }

    private void initView() {
        context = getActivity();
        callLogQueryHandler = new CallLogQueryHandler(context.getContentResolver());
        callLogList = new ArrayList<>();
        adapter = new CallRecordAdapter(context);
        // Falls back to a direct lookup if the bound field is null, since the refresh listener
        // below needs it.
        if (sr == null) {
            sr = view.findViewById(R.id.swipeRefreshLayout);
        }
        sr.setColorSchemeResources(R.color.primary_theme_red, R.color.green_dark, R.color.lite_blue, R.color.gray);
        sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears both the local list and the adapter before reloading from offset
                // 0, so old rows are not kept alongside the reloaded first page.
                callLogList.clear();
                if (adapter != null) adapter.clearList();
                callLogQueryHandler.queryAllCallLogData(0, PAGE_SIZE);
            }
        });
        // Both delete callbacks forward the row id and number to the same handler delete; its
        // completion listener below does nothing.
        adapter.setCallAdapterListener(new CallRecordAdapter.CallAdapterListener() {
            @Override
            public void delCallLog(long id, String number) {
                callLogQueryHandler.deleteCallLog(id, number);
            }
        });
        adapter.setCallRecordListener(new CallRecordAdapter.CallRecordListener() {
            @Override
            public void delCallRecord(long id, String number) {
                callLogQueryHandler.deleteCallLog(id, number);
            }
        });
        lvCallRecord.setAdapter(adapter);
        lvCallRecord.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoad() {
                // Waits 500 ms, then uses the adapter's row count as the start: with 20 rows shown
                // the call is queryAllCallLogData(20, 20).
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callLogQueryHandler.queryAllCallLogData(adapter.getCount(), PAGE_SIZE);
                    }
                }, 500);
            }
        });
        lvCallRecord.setStartScrollListener(new LoadMoreListView.StartScrollListener() {
            @Override
            public void scrollStateChanged(int scrollState) {

            }
        });
        callLogQueryHandler.setQueryCallLogListener(new CallLogQueryHandler.QueryCallLogListener() {
            @Override
            public void queryCallLogComplete(List<CallLogEntity.DataEntity> dataList) {
                // Empty or null results leave callLogList unchanged, so the adapter is handed the
                // previous rows again.
                if (dataList != null && dataList.size() > 0) {
                    if (isNewNumberInsert) {
                        // After a call the fresh first page, newest row on top, replaces the list.
                        isNewNumberInsert = false;
                        adapter.clearList();
                    } else {
                        callLogList.addAll(dataList);
                        // Only the non-post-call path stops the refresh spinner.
                        sr.setRefreshing(false);
                    }
                    // Whichever branch ran, callLogList ends up as the page just returned.
                    callLogList = dataList;
                }
                if (callLogList.size() != 0) {
                    isGetCallRecord = true;
                }
                adapter.setList(callLogList);
                // Called whether or not rows came back, so every load-more request gets a
                // completion call.
                lvCallRecord.loadMoreComplete();
            }
        });
        callLogQueryHandler.setDeleteCallLogListener(new CallLogQueryHandler.DeleteCallLogListener() {
            @Override
            public void deleteCallLogComplete() {
            }
        });
        //设置打电话之后刷新通话记录列表数据的回调接口
        LinphoneCallActivity.callLinphoneCallCallLogListener = new LinphoneCallActivity.CallLinphoneCallCallLogListener() {
            @Override
            public void insertCallLogComplete() {
                // The flag is consumed by the next non-empty result: the first page again.
                isNewNumberInsert = true;
                callLogQueryHandler.queryAllCallLogData(0, PAGE_SIZE);
            }
        };
        // Initial load of the first page; its result comes back through the listener set above,
        // which is why all listeners are registered first.
        callLogQueryHandler.queryAllCallLogData(0, PAGE_SIZE);
    }
}
