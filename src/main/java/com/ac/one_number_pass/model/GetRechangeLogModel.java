/*
 * Fetches the balance log for the saved account and gives it to a presenter. getLog posts the
 * account to the balance log endpoint with this object as the callback. onSuccess parses the reply
 * and passes the whole entity on success, or shows the server's message otherwise. Network failure
 * shows a fixed toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.BalanceLogEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetRechangeLogPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetRechangeLogModel implements RequestCallback {

    private Context context;

    private GetRechangeLogPresenter presenter;

    private final MyApplication app;

    public GetRechangeLogModel(Context context, GetRechangeLogPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        app = MyApplication.getInstance();
    }

    public void getLog() {
        Map<String, String> params = new HashMap<>();
        // The only parameter is the account read from the application's stored values at the time
        // of the call.
        params.put("Account", app.getValue("account"));

        // This debug line writes the account value to the log.
        DebugUtil.debug("getLog", app.getValue("account"));
        NetPostTask task = new NetPostTask<>(context,
                "WebAPIAccount/BalanceLog", this);
        // No loading dialog flag is set, so the task's default applies.
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            // The body is read once into s, and parsing works from that text.
            String s = body.body().string();
            BalanceLogEntity entity = new Gson().fromJson(s, BalanceLogEntity.class);
            if (entity.isSuccess()) {
                // The full entity is passed, so the presenter gets both the data and any other
                // fields of the reply.
                presenter.getRechange(entity);
            } else {
                presenter.showToast(entity.getMsg());
            }
        } catch (IOException e) {
            // If the body cannot be read, the error is printed and the presenter is not called.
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
