/*
 * Fetches share content for the stored account and hands it to a SharePresenter. share() sends the
 * account to WebAPIAccount/GetShare with this object as the callback. onSuccess parses the JSON
 * reply and forwards the first entry; a body read error and onFailed both end in a toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.ShareInfoEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.SharePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class ShareModel implements RequestCallback {

    private Context context;
    private MyApplication app;

    private SharePresenter sharePresenter;

    public ShareModel(Context context, SharePresenter sharePresenter) {
        this.context = context;
        this.sharePresenter = sharePresenter;
        app = MyApplication.getInstance();
    }

    public void share() {
        Map<String, String> params = new HashMap<>();
        // The account comes from the application's stored "account" value, and the request carries
        // no other field.
        params.put("Account", app.getValue("account"));
        NetPostTask netPostTask = new NetPostTask<>(context, "WebAPIAccount/GetShare", this);
        netPostTask.execute(params);
    }

    @Override
    public void onLoaddingDialogFinish() {

    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            ResponseBody responseBody = response.body();
            // string() consumes the whole body, so it is read once here and the same text is used
            // for both the log and parsing.
            String json = responseBody.string();
            DebugUtil.debug("分享内容" + json);
            Gson gson = new Gson();

            ShareInfoEntity shareInfoEntity = gson.fromJson(json, ShareInfoEntity.class);
            // A successful reply whose data list is null or empty forwards nothing and shows no
            // toast. With three entries, only the first reaches the presenter.
            if (shareInfoEntity.isSuccess() && shareInfoEntity.getData() != null && shareInfoEntity.getData().size() > 0) {
                sharePresenter.shareInfo(shareInfoEntity.getData().get(0));
            }

        } catch (IOException e) {
            e.printStackTrace();
            onFailed();
        }
    }

    @Override
    public void onFailed() {
        sharePresenter.showToast("网络错误");
    }
}
