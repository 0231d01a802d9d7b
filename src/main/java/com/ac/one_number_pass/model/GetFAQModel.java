/*
 * Fetches help questions and answers and passes them to a presenter. getFAQForHot and
 * getFAQForMore post to two different endpoints. Both register this same object as their callback.
 * Either reply is parsed in onSuccess and delivered through setUserGuide, or its message is shown.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.FAQEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetFAQPresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetFAQModel implements RequestCallback {

    private Context context;

    private GetFAQPresenter presenter;

    public GetFAQModel(Context context, GetFAQPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void getFAQForHot() {
        // These endpoints are called with no parameters at all, not even the account.
        Map<String, String> params = new HashMap<>();
        NetPostTask task = new NetPostTask<>(context, "WebAPIAccount/GetFAQForHot", this);
        task.execute(params);
    }

    /**
     * This uses the same callback as getFAQForHot. If both requests are in flight at once,
     * whichever reply arrives last is the one left in the presenter.
     */
    public void getFAQForMore() {
        Map<String, String> params = new HashMap<>();
        NetPostTask task = new NetPostTask<>(context, "WebAPIAccount/GetFAQ", this);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            String s = body.body().string();
            FAQEntity entity = new Gson().fromJson(s, FAQEntity.class);
            if (entity.isSuccess()) {
                // The presenter cannot tell from this call which of the two requests produced the
                // data.
                presenter.setUserGuide(entity.getData());
            } else {
                // On a failed reply the server's own message is shown as the toast text.
                presenter.showToast(entity.getMsg());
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
