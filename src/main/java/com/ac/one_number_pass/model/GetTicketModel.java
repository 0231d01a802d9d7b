/*
 * Loads one page of call records for the saved account and gives it to a presenter. loadMore sends
 * the account, the stored password and the paging values in a POST task. onSuccess logs the raw
 * reply, parses it, and either passes the record list on or shows the server's message. The caller
 * chooses the page, so each call replaces nothing by itself; it only delivers that page to the
 * presenter.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.MyTicketEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetTicketPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * 通话记录
 */
public class GetTicketModel implements RequestCallback {

    private Context context;

    private GetTicketPresenter presenter;

    private final MyApplication app;

    public GetTicketModel(Context context, GetTicketPresenter presenter) {
        this.context = context;
        this.presenter = presenter;

        app = MyApplication.getInstance();
    }

    /**
     * Both numbers are turned into strings as they are. For example, loadMore(2, 20) sends
     * currpage "2" and pagesize "20". Nothing here checks for zero or negative values.
     */
    public void loadMore(int currpage, int pagesize) {
        DebugUtil.debug("获取话单");

        Map<String, String> params = new HashMap<>();
        params.put("account", app.getValue("account"));
        // The stored password travels as a request parameter together with the account.
        params.put("pwd", app.getValue("password"));
        params.put("pagesize", ""+pagesize);
        params.put("currpage", ""+currpage);
        NetPostTask task = new NetPostTask<>(context,
                "WebAPIAccount/GetAllCallRecords", this);
        task.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> body) {
        try {
            String s = body.body().string();
            // The whole raw reply is written to the debug log before it is parsed.
            DebugUtil.debug(s);
            MyTicketEntity entity = new Gson().fromJson(s, MyTicketEntity.class);
            if (entity.isSuccess()) {
                DebugUtil.debug("获取话单成功");
                // Only the data list is passed on, not the rest of the entity.
                presenter.setMyCallBillList(entity.getData());
            } else {
                // A reply that parses but reports failure shows the server's own message.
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
