/*
 * Fetches the call fee rate for a phone number and passes it to a presenter. getCallPhoneRate
 * sends the saved account and the number in a POST task with no loading dialog. The task then
 * calls onSuccess or onFailed on this object. A successful reply is handed to the presenter as the
 * whole parsed entity, not only its data part.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CallPhoneRateEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetCallPhoneRatePresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetCallPhontRateModel implements RequestCallback {

    private Context context;

    private GetCallPhoneRatePresenter presenter;

    private final MyApplication app;

    public GetCallPhontRateModel(Context context, GetCallPhoneRatePresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        app = MyApplication.getInstance();
    }

    /**
     * The number is sent as given; nothing here checks it for being empty or well-formed.
     */
    public void getCallPhoneRate(String phoneNum) {
        Map<String, String> params = new HashMap<>();
        params.put("Account", app.getValue("account"));
        // Parameter keys go to the task exactly as written. This one is lowercase while Account is
        // capitalised.
        params.put("phonenum", phoneNum);

        NetPostTask task = new NetPostTask<>(context, "WebAPIAccount/GetFeeRateByLikePhoneNum", this);
        task.setIsShowLoaddingDialog(false);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            // The body text is read once and then parsed with Gson into the rate entity.
            String s = body.body().string();
            CallPhoneRateEntity entity = new Gson().fromJson(s, CallPhoneRateEntity.class);
            // When the server reports failure nothing is shown, unlike a network failure, which
            // reaches the presenter as a toast.
            if (entity.isSuccess()) {
                presenter.getCallPhoneRate(entity);
            }
        } catch (IOException e) {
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
