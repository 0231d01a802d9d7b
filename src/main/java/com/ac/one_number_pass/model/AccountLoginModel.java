/*
 * Sends a login request built from the account and password stored in the application object, then
 * turns the JSON reply into a LoginEntity with Gson. A successful reply hands the entity to the
 * presenter's checkAccountInfo, and any other reply shows the server's message as a toast. The
 * request runs through NetPostTask with this object as its callback, with the loading dialog
 * switched off.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.AccountLoginPresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class AccountLoginModel implements RequestCallback{

    private Context context;
    private AccountLoginPresenter presenter;
    private final MyApplication app = MyApplication.getInstance();

    public AccountLoginModel(Context context, AccountLoginPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void useAccountLogin(){
        Map<String, Object> params = new HashMap<>();
        params.put("account", app.getValue("account"));
        params.put("password", app.getValue("password"));
        NetPostTask postTask = new NetPostTask<>(context, "WebAPI/Login", this);
        postTask.setIsShowLoaddingDialog(false);
        postTask.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {

        try {
            // A body that cannot be read is only printed, so the presenter gets neither the entity
            // nor a message.
            String s = bodyResponse.body().string();
            LoginEntity entity = new Gson().fromJson(s, LoginEntity.class);
            if (entity.isSuccess()){
                presenter.checkAccountInfo(entity);
            }else {
                presenter.showToast(entity.getMsg());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network failures end here without a call to the presenter, unlike the other models in this
     * package.
     */
    @Override
    public void onFailed() {

    }


    @Override
    public void onLoaddingDialogFinish() {

    }

}
