/*
 * Looks up call information for an area code and passes the result to a presenter. getCallInfo
 * builds the parameters and starts a POST task with this object as its callback. The task later
 * calls either onSuccess or onFailed. onSuccess parses the JSON reply and forwards the data only
 * when the reply reports success.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CallInfoEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetCallInfoPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetCallInfoModel implements RequestCallback {

    private Context context;

    private GetCallInfoPresenter presenter;

    private final MyApplication app;

    public GetCallInfoModel(Context context, GetCallInfoPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        app = MyApplication.getInstance();
    }

    /**
     * The account is read from the application's stored values each time this runs, so the request
     * always carries whatever account is currently saved.
     */
    public void getCallInfo(String areaCode) {
        Map<String, String> params = new HashMap<>();
        params.put("Account", app.getValue("account"));
        params.put("AreaCode", areaCode);

        DebugUtil.debug("拨号信息" + app.getValue("current_code"));
        NetPostTask task = new NetPostTask<>(context, "WebAPIAccount/GetCallingInfo", this);
        task.setIsShowLoaddingDialog(false);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            // string() reads the whole response body into one String, and everything after this
            // line works from that text.
            String s = body.body().string();
            CallInfoEntity entity = new Gson().fromJson(s, CallInfoEntity.class);
            // A reply that parses but reports failure is dropped, and the presenter gets no call
            // and no message.
            if (entity.isSuccess()) {
                presenter.setCallInfo(entity.getData());
            }
        } catch (IOException e) {
            // Only a read error is caught here; it is printed and the presenter is not told.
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
