/*
 * Loads the common rate table for the saved account and passes only some of its rows to a
 * presenter. getCommonRate posts one request asking for everything on a single page. onSuccess
 * parses the reply and either hands its list to separateRate or shows the failure toast.
 * separateRate keeps only the rows with the matching call type before the presenter sees them.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CommonRateEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetCommonRatePresenter;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetCommonRateModel implements RequestCallback {

    private Context context;

    private GetCommonRatePresenter presenter;

    private final MyApplication app;

    public GetCommonRateModel(Context context, GetCommonRatePresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        app = MyApplication.getInstance();
    }

    public void getCommonRate() {

        Map<String, String> params = new HashMap<>();
        // The key is lowercase "account" here, while some other requests in this package send
        // "Account".
        params.put("account", app.getValue("account"));
        // A limit of Integer.MAX_VALUE, sent as "2147483647", together with page "1" asks for
        // every row in one page.
        params.put("limit", "" + Integer.MAX_VALUE);
        params.put("currpageindex", "1");
        // The loading dialog flag is not set, so whatever the task does by default applies to this
        // request.
        NetPostTask task = new NetPostTask<>(context, "WebAPIAccount/GetFeeRateForCommon", this);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            String s = body.body().string();
            CommonRateEntity entity = new Gson().fromJson(s, CommonRateEntity.class);

            if (entity.isSuccess()) {
                separateRate(entity.getData());
            } else {
                presenter.showToast("获取国家费率失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the order of the input and copies only the rows whose call type equals the fixed
     * label. For example, if three rows come in and two match, the presenter gets a new list of
     * those two. If none match, it gets an empty list.
     */
    private void separateRate(List<CommonRateEntity.DataBean> dataBeans) {
        List<CommonRateEntity.DataBean> datas = new ArrayList<>();
        for (CommonRateEntity.DataBean bean : dataBeans) {
            if (bean.getCallType().equals("转接")) {
                datas.add(bean);
            }
        }
        presenter.getRateSuccess(datas);
    }

    @Override
    public void onFailed() {
        presenter.showToast("获取国家费率失败");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
