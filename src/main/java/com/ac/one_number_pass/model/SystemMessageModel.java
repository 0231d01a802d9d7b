/*
 * Requests pages of system messages for the stored account and passes them to a
 * SystemMessagePresenter. checkSystemMessage and getSystemMessage send the same three fields to
 * different paths. Both replies arrive in the one onSuccess, so the presenter cannot tell which
 * request produced a list.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.SystemMessageEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.SystemMessagePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SystemMessageModel implements RequestCallback {

    private final MyApplication app;
    private Context context;
    private SystemMessagePresenter presenter;
    /**
     * The page size goes out with every request; it is set to 10 and not changed in this class.
     */
    private int pageSize = 10;

    public SystemMessageModel(Context context, SystemMessagePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        app = MyApplication.getInstance();
    }

    public void checkSystemMessage(int currPage) {
        DebugUtil.debug("获取系统消息");
        Map<String, String> params = new HashMap<>();
        params.put("account", app.getValue("account"));
        // Numbers are sent as strings: with currPage 3, the request carries PageSize "10" and
        // CurrPage "3".
        params.put("PageSize", "" + pageSize);
        params.put("CurrPage", "" + currPage);
        NetPostTask netPostTask = new NetPostTask<>(context, "WebAPIAccount/CheckSystemMessage", this);
        netPostTask.execute(params);
    }

    /**
     * Sends the same request as checkSystemMessage, differing only in the path
     * WebAPIAccount/GetSystemMessage.
     */
    public void getSystemMessage(int currPage) {
        DebugUtil.debug("获取系统消息");
        Map<String, String> params = new HashMap<>();
        params.put("account", app.getValue("account"));
        params.put("PageSize", "" + pageSize);
        params.put("CurrPage", "" + currPage);
        NetPostTask netPostTask = new NetPostTask<>(context, "WebAPIAccount/GetSystemMessage", this);
        netPostTask.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            ResponseBody responseBody = response.body();
            String json = responseBody.string();
            Gson gson = new Gson();
            SystemMessageEntity systemMessageEntity = gson.fromJson(json, SystemMessageEntity.class);
            DebugUtil.debug(json);
            if (systemMessageEntity.isSuccess()) {
                // Only a null data list triggers the no-messages toast; an empty list is still
                // passed to setMessageList.
                if (systemMessageEntity.getData() != null) {
                    presenter.setMessageList(systemMessageEntity.getData());
                } else {
                    presenter.showToast("没有系统消息");
                }
            } else {
                // A reply without success shows the server's message instead.
                presenter.showToast(systemMessageEntity.getMsg());
            }
        } catch (IOException e) {
            // Read errors are only printed, and the presenter gets no callback.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        presenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
