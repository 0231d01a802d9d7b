/*
 * Loads the list of call charge amounts with a GET request that has no parameters, and hands the
 * parsed data list to the presenter's setCallChargeList. A reply not marked successful, or a body
 * that cannot be read, leaves the presenter untouched. Only a network failure shows a toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.CallChargeListEntity;
import com.ac.one_number_pass.https.NetGetTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetCallChargeListPresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetCallChargeListModel implements RequestCallback {
    private Context context;
    private GetCallChargeListPresenter presenter;

    public GetCallChargeListModel(Context context, GetCallChargeListPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }
    public void getChargeList(){
        HashMap<String, Object> params = new HashMap<>();
        // The loading dialog is left at NetGetTask's default setting.
        new NetGetTask<>(context,"WebAPIAccount/GetChargeAmount",this).execute(params);
    }
    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {
        try {
            String s = bodyResponse.body().string();
            CallChargeListEntity entity = new Gson().fromJson(s,CallChargeListEntity.class);
            if (entity.isSuccess()){
                presenter.setCallChargeList(entity.getData());
            }
        } catch (IOException e) {
            // A read error is only printed, so the list on screen stays as it was.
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
