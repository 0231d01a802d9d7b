/*
 * Validates a recommendation code passed by the caller by posting it under "recommendcode" and
 * parsing the reply into a CheckRecommendCodeEntity. A successful reply calls recommmendCodeExist
 * on the presenter, any other reply shows the server's message, and a network failure shows a
 * fixed toast. A body that cannot be read is only printed, which leaves the presenter without any
 * result.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.data.entity.CheckRecommendCodeEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.CheckRecommendCodePresenter;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CheckRecommendCodeModel implements RequestCallback {

    private Context context;
    private CheckRecommendCodePresenter presenter;


    public CheckRecommendCodeModel(Context context, CheckRecommendCodePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void checkRecommmendCode(String recommmentCode){
        Map<String,Object> params = new HashMap<>();
        DebugUtil.debug("校验推荐码");
        params.put("recommendcode",recommmentCode);
        // The dialog setting is left at NetPostTask's default.
        new NetPostTask<>(context,"WebAPIAccount/CheckRecommmendCode",this).execute(params);
    }


    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {

        try {
            String s = bodyResponse.body().string();
            CheckRecommendCodeEntity entity = new Gson().fromJson(s,CheckRecommendCodeEntity.class);
            if (entity.isSuccess()){
                presenter.recommmendCodeExist();
            }else {
                presenter.showToast(entity.getMsg());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        presenter.showToast("网络错误");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
