/*
 * Checks whether a phone number is already registered and tells a presenter which way to go.
 * isRegister pulls the number from the presenter and posts it with the loading dialog shown.
 * onSuccess turns the parsed reply's success flag straight into the boolean given to
 * registerOrLogin.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.IsRegisterEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.IsRegisterPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 查询手机号是已注册
 */

public class IsRegisterModel implements RequestCallback {

    private Context context;
    private IsRegisterPresenter isRegisterPresenter;

    public IsRegisterModel(Context context, IsRegisterPresenter isRegisterPresenter) {
        this.context = context;
        this.isRegisterPresenter = isRegisterPresenter;
    }

    public void isRegister() {
        Map<String, String> params = new HashMap<>();
        // The number is read from the presenter when the request is built, so it must already be
        // entered by then.
        params.put("phone", isRegisterPresenter.getPhone());
        NetPostTask task = new NetPostTask<>(context, "WebAPIAccount/CheckPhoneIsRegist", this);
        // This request shows the loading dialog, unlike the lookups that turn it off.
        task.setIsShowLoaddingDialog(true);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            String s = body.body().string();
            // The raw reply is logged through the error channel with a fixed tag.
            DebugUtil.error("-- IsRegisterModel -- ", s);
            IsRegisterEntity entity = new Gson().fromJson(s, IsRegisterEntity.class);

            // A success reply is read as "registered" and sends true. Any other reply, whatever
            // its reason, sends false, so the presenter cannot tell a server error from an
            // unregistered number.
            if (entity.isSuccess()) {
                isRegisterPresenter.registerOrLogin(true);
            } else {
                isRegisterPresenter.registerOrLogin(false);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // A network failure only shows a toast, and registerOrLogin is not called at all.
        isRegisterPresenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
