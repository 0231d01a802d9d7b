/*
 * Sends the presenter's account and show-number flag to WebAPIAccount/SetShowNo1Mobile and reports
 * the outcome back to the same ShowMobilePresenter. showPhone() builds the request with this
 * object as the callback. onSuccess parses the reply, and onFailed shows a fixed network-error
 * toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.ShowMobileEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.ShowMobilePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ShowMobileModel implements RequestCallback {

    private Context context;
    private ShowMobilePresenter presenter;

    public ShowMobileModel(Context context, ShowMobilePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void showPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("account", presenter.getAccout());
        // Both values are read from the presenter at call time, so they reflect its state when
        // showPhone() runs.
        params.put("IsShowNo1Mobile", presenter.getIsShowNo1Mobile());
        NetPostTask netPostTask = new NetPostTask<>(context, "WebAPIAccount/SetShowNo1Mobile", this);
        netPostTask.execute(params);
    }

    @Override
    public void onLoaddingDialogFinish() {

    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            ResponseBody responseBody = response.body();
            String json = responseBody.string();
            DebugUtil.error("-- ShowMobileModel -- ", json);
            Gson gson = new Gson();
            ShowMobileEntity showMobileEntity = gson.fromJson(json, ShowMobileEntity.class);
            // On success the presenter is told first and then shown the server's message. On
            // failure only the message is shown, and showPhoneSuccess does not run.
            if (showMobileEntity.isSuccess()) {
                presenter.showPhoneSuccess();
                presenter.showToast(showMobileEntity.getMsg());
            } else {
                presenter.showToast(showMobileEntity.getMsg());
            }
        } catch (IOException e) {
            // A body read error is only printed, and neither a toast nor any other presenter
            // callback follows.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        presenter.showToast("网络出错");
    }
}
