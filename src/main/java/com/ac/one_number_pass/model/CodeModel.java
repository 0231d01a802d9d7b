/*
 * Drives SMS verification for the phone number the presenter supplies: getCode asks the server to
 * send a code, and checkCode posts that number with the code the user typed. Both requests use
 * this object as their callback, so onSuccess must tell the replies apart. It does this from the
 * request path of each response, not from whichever method ran last. A confirmed send starts the
 * presenter's countdown, a confirmed check moves to the next step, and any refusal shows the
 * server's message.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.CheckSMSCodeEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CodeModel implements RequestCallback {

    private static final int GETCODE = 1;
    private static final int CHECKCODE = 2;

    private Context context;
    private CodePresenter codePresenter;

    /**
     * Holds which request was started last, and is set again from each response's path, so a
     * response is read as the request it answers even while both are in flight.
     */
    private int method;


    public CodeModel(Context context, CodePresenter codePresenter) {
        this.context = context;
        this.codePresenter = codePresenter;
    }

    public void getCode(){
        DebugUtil.debug("getCode----------","获取短信验证码");
        // Set before sending, but onSuccess overwrites it from the response path before using it.
        method = GETCODE;
        Map<String, Object> params = new HashMap<>();
        DebugUtil.debug(codePresenter.getPhone());
        params.put("Phone",codePresenter.getPhone());
        new NetPostTask<>(context,"WebAPIAccount/SendSMSCode",this).execute(params);
    }

    public void checkCode(){
        DebugUtil.debug("getCode----------","校验短信验证码");
        method = CHECKCODE;
        Map<String,Object> params = new HashMap<>();
        // These keys are lowercase, while getCode sends "Phone". Each request keeps its own
        // spelling.
        params.put("phone",codePresenter.getPhone());
        params.put("smscode",codePresenter.getSmsCode());
        new NetPostTask<>(context, "WebAPIAccount/CheckSMSCode",this).execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {

        try {
            String s = bodyResponse.body().string();
            DebugUtil.debug("getCode----",s);
            // Any path not ending in /SendSMSCode is read as a code check. Example: a path ending
            // "/WebAPIAccount/SendSMSCode" gives GETCODE, and one ending "/CheckSMSCode" gives
            // CHECKCODE.
            method = bodyResponse.raw().request().url().encodedPath().endsWith("/SendSMSCode") ? GETCODE : CHECKCODE;
            if (method == GETCODE){
                // Only a send the server confirms starts the countdown. Otherwise its message is
                // shown.
                CheckSMSCodeEntity entity = new Gson().fromJson(s,CheckSMSCodeEntity.class);
                if (entity.isSuccessful()){
                    codePresenter.showToast("验证码发送成功");
                    codePresenter.startCountdown();
                }else {
                    codePresenter.showToast(entity.getMsg());
                }
            }else {
                CheckSMSCodeEntity entity = new Gson().fromJson(s,CheckSMSCodeEntity.class);
                if (entity.isSuccessful()){
                    DebugUtil.debug("checkCode----","isSuccessful---");
                    codePresenter.moveToNext();
                }else {
                    codePresenter.showToast(entity.getMsg());
                }
            }
        } catch (IOException e) {
            // A read error is only printed, so neither a toast nor navigation follows.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // This serves failures of both requests, because the shared callback gets no hint of which
        // one failed.
        codePresenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
