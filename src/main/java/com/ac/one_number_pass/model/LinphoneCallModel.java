/*
 * Refreshes balance and validity values after a call, saves them in the application's stored
 * values, and then hands the account record to a presenter. getAccountInfoAfterCall posts the
 * saved account with no loading dialog. onSuccess parses the reply, takes its first data entry,
 * writes three derived values, and then calls the presenter. Because the values are written before
 * the presenter is called, anything it reads from storage already holds the new values.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AccountInfoEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.LinphoneCallPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 获取余额信息, 更新pref
 */
public class LinphoneCallModel implements RequestCallback {
    private Context context;
    private LinphoneCallPresenter linphoneCallPresenter;
    private MyApplication app;

    public LinphoneCallModel(Context context, LinphoneCallPresenter linphoneCallPresenter) {
        this.context = context;
        this.linphoneCallPresenter = linphoneCallPresenter;
        app = MyApplication.getInstance();
    }

    /**
     * Refreshes the stored balance values after a call.
     */
    public void getAccountInfoAfterCall() {
        Map<String, String> params = new HashMap<>();
        params.put("account", app.getValue("account"));

        // The endpoint path is written with different letter case from the other requests and is
        // sent as written.
        NetPostTask task = new NetPostTask<>(context, "Webapiaccount/GetBalance", this);
        task.setIsShowLoaddingDialog(false);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            String s = body.body().string();

            AccountInfoEntity entity = new Gson().fromJson(s, AccountInfoEntity.class);
            // A failed reply leaves the stored values as they are.
            if (!entity.isSuccess()) return;

            // Only the first element of the data list is used. The code expects a successful reply
            // to hold at least one entry.
            AccountInfoEntity.DataBean bean = entity.getData().get(0);

            // The stored balance is the sum of the balance and the gift amount, both parsed as
            // floats. For example, "10.5" and "2" give "12.5".
            app.setValue("balance", "" + (Float.parseFloat(bean.getBalance())+ Float.parseFloat(bean.getGiftAmount())));

            // Both remaining-day values use CustomTools.formatSurplusDay with the same second
            // argument of 1, one from the next rent time and one from the expiry time.
            app.setValue("No1MobileValidityNo", ""+CustomTools.formatSurplusDay(bean.getNextRentTime(),1));
            app.setValue("AccountValidityNo", ""+CustomTools.formatSurplusDay(bean.getExpireTime(),1));
            // The same first entry that the stored values came from is passed to the presenter.
            linphoneCallPresenter.setAccountInfo(entity.getData().get(0));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        linphoneCallPresenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
