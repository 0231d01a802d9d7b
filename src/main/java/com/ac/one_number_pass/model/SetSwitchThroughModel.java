/*
 * Sets the switch-through phone number for the account and reports back to one of two presenters.
 * setDefaultSwichPhone uses the stored first phone number and, on success, tells
 * SetDefaultSwitchPhonePresenter. setSwitchThrough needs an SMS code from CodePresenter and, on
 * success, advances that presenter. The method field set by each call picks the reply type in
 * onSuccess.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.DefaultSwitchPhoneEntity;
import com.ac.one_number_pass.data.entity.SwitchThroughEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.presenter.SetDefaultSwitchPhonePresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SetSwitchThroughModel implements RequestCallback {

    private  MyApplication app;
    private Context context;
    private int method;
    private static final int METHOD_SETDEFAULT = 1;
    private static final int METHOD_SETNEWSWITCH = 2;
    /**
     * Gives the SMS code and receives the result of setSwitchThrough; it also shows the
     * network-failure toast for both requests.
     */
    private CodePresenter presenter;
    /**
     * Receives only the success of setDefaultSwichPhone.
     */
    private SetDefaultSwitchPhonePresenter switchPhonePresenter;

    public SetSwitchThroughModel(Context context,CodePresenter presenter,SetDefaultSwitchPhonePresenter setSwitchThroughPresenter) {
        this.context =context;
        this.presenter = presenter;
        this.switchPhonePresenter = setSwitchThroughPresenter;
        app =  MyApplication.getInstance();
    }

    public void setDefaultSwichPhone(){
        method = METHOD_SETDEFAULT;
        Map<String,String> map = new HashMap<>();
        map.put("account",app.getValue("account"));
        // Sends the stored FirstPhoneNum value as the switch-through number, so no SMS code is
        // needed on this path.
        map.put("SwitchThrough",app.getValue("FirstPhoneNum"));
        new NetPostTask<>(context,"webapiaccount/SetSwitchThroughForLocalNumber",this)
                .execute(map);
    }

    public void setSwitchThrough(String switchThrough){
        method = METHOD_SETNEWSWITCH;
        Map<String ,String > map =new HashMap<>();
        map.put("account",app.getValue("account"));
        map.put("SwitchThrough",switchThrough);
        // The code is read from the presenter when the request is built, so it must already be
        // entered.
        map.put("smscode",presenter.getSmsCode());
        new NetPostTask<>(context,"WebAPIAccount/SetSwitchThrough",this).execute(map);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            String data = response.body().string();
            if(method == METHOD_SETDEFAULT){
                Gson gson = new Gson();
                DefaultSwitchPhoneEntity defaultSwitchPhoneEntity = gson.fromJson(data,DefaultSwitchPhoneEntity.class);
                // A refused default setting gives no callback and no message.
                if(defaultSwitchPhoneEntity.isSuccess()){
                    switchPhonePresenter.setDefaultSwitchPhoneSuccess();
                }
            } else{
                Gson gson = new Gson();
                SwitchThroughEntity switchThroughEntity = gson.fromJson(data,SwitchThroughEntity.class);
                if(switchThroughEntity.isSuccess()){
                    presenter.moveToNext();
                } else{
                    presenter.showToast(switchThroughEntity.getMsg());
                }
            }
        } catch (IOException e) {
            // A failed body read is only printed; neither presenter is told.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // Goes to CodePresenter even when the failed request was setDefaultSwichPhone.
        presenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
