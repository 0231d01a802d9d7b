/*
 * Asks the server to change the phone number tied to the stored account, taking the new number
 * from the presenter and the account from the application object. The JSON reply becomes a
 * ChangePhoneEntity. Success calls changePhoneSuccess and a refusal shows the server's message. A
 * failed network call, or a body that cannot be read, shows the fixed network error toast through
 * onFailed.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.ChangePhoneEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.ChangePhonePresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ChangePhoneModel implements RequestCallback {

    private Context context;
    private ChangePhonePresenter phonePresenter;
    private final MyApplication app = MyApplication.getInstance();


    public ChangePhoneModel(Context context, ChangePhonePresenter phonePresenter) {
        this.context = context;
        this.phonePresenter = phonePresenter;
    }

    public void changePhone(){
        Map<String,Object> params = new HashMap<>();
        params.put("NewPhone",phonePresenter.getNewPhone());
        params.put("Account",app.getValue("account"));
        // setIsShowLoaddingDialog is not called, so NetPostTask's default dialog setting applies.
        new NetPostTask<>(context,"Webapiaccount/ChangePhone",this).execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {
        try {
            String s = bodyResponse.body().string();
            ChangePhoneEntity entity = new Gson().fromJson(s, ChangePhoneEntity.class);
            if (entity.isSuccess()){
                phonePresenter.changePhoneSuccess();
            }else {
                phonePresenter.showToast(entity.getMsg());
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A body that cannot be read is reported to the user the same way as a network
            // failure.
            onFailed();
        }
    }

    @Override
    public void onFailed() {
        phonePresenter.showToast("网络错误");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
