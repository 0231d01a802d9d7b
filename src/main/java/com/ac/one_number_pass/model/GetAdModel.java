/*
 * Fetches ads for the stored account and bulletins, both through GET requests with the loading
 * dialog off and both using this object as callback. onSuccess decides from the response's request
 * path which reply it holds, so parsing does not depend on which request started last. An ad reply
 * reaches the presenter only when marked successful. A bulletin reply is passed on as parsed,
 * whatever its status.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.AdEntity;
import com.ac.one_number_pass.data.entity.BulletinEntity;
import com.ac.one_number_pass.https.NetGetTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.GetAdPresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetAdModel implements RequestCallback {

    private Context context;
    private GetAdPresenter presenter;
    private final MyApplication app;
    private static final int METHOD_GETAD = 1;
    private static final int METHOD_GETBULLETIN = 2;
    /**
     * Set just before each request, and again from each response's path, so a response is parsed
     * as the request it answers even while the other one is pending.
     */
    private int method;

    public GetAdModel(Context context, GetAdPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
        new MyApplication();
        app = MyApplication.getInstance();
    }

    public void getAd(){
        DebugUtil.debug("获取图片");
        method = METHOD_GETAD;
        Map<String,Object> params = new HashMap<>();
        params.put("account",app.getValue("account"));
        NetGetTask postTask = new NetGetTask<>(context, "WebAPIAccount/GetAd",this);
        postTask.setIsShowLoaddingDialog(false);
        postTask.execute(params);
    }

    public void getBulletin(){
        DebugUtil.debug("获取公告");
        method = METHOD_GETBULLETIN;
        HashMap<String, Object> params = new HashMap<>();
        NetGetTask getTask = new NetGetTask<>(context,"WebApiAccount/GetBulletin",this);
        getTask.setIsShowLoaddingDialog(false);
        getTask.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {
        try {
            String s = bodyResponse.body().string();
            // Example: a path ending "/GetAd" selects the ad branch, and anything else, such as
            // one ending "/GetBulletin", is read as a bulletin. So the else-if below always
            // matches when the first test fails.
            method = bodyResponse.raw().request().url().encodedPath().endsWith("/GetAd") ? METHOD_GETAD : METHOD_GETBULLETIN;

            if (method == METHOD_GETAD){
                AdEntity adEntity = new Gson().fromJson(s,AdEntity.class);
                if (adEntity.isSuccess()){
                    DebugUtil.debug("获取图片成功");
                    DebugUtil.debug("图片"+s);
                    presenter.getAd(adEntity);
                }
            }else if (method == METHOD_GETBULLETIN){
                BulletinEntity entity = new Gson().fromJson(s,BulletinEntity.class);
                presenter.getBulletin(entity);
            }




        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // One toast serves failures of both requests.
        presenter.showToast("网络错误");
    }

    @Override
    public void onLoaddingDialogFinish() {
    }
}
