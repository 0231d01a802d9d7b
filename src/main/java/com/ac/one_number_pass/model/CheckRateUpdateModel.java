/*
 * Asks the server, with an empty parameter map, for the date of the latest fee rate change. It
 * reports to the presenter how that date compares with the one saved locally. The caller chooses
 * whether the loading dialog shows. The reply becomes a CheckRateEntity. When the server reports
 * success, the stored "lastDate" and the server's date go to CustomTools.compare2date, and its
 * boolean goes straight to rateUpdate. An unsuccessful reply makes no call to the presenter.
 */
package com.ac.one_number_pass.model;

import android.content.Context;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CheckRateEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.CheckRateUpdatePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CheckRateUpdateModel implements RequestCallback {

    private Context context;
    private CheckRateUpdatePresenter presenter;
    private final MyApplication app = MyApplication.getInstance();



    public CheckRateUpdateModel(Context context, CheckRateUpdatePresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void checkRateUpdate(boolean isShowLoaddingDialog){
        DebugUtil.debug("检查费率是否有更新");
        Map<String,Object> params = new HashMap<>();
        NetPostTask netPostTask = new NetPostTask<>(context,"Webapiaccount/CheckFeeRateUpdate",this);
        netPostTask.setIsShowLoaddingDialog(isShowLoaddingDialog);
        netPostTask.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {
        try {
            String s = bodyResponse.body().string();
            CheckRateEntity entity = new Gson().fromJson(s,CheckRateEntity.class);
            if (entity.isSuccess()){
                // Only the boolean from compare2date decides the branch. Nothing here writes the
                // server's date back, so the stored "lastDate" is the same after this check as
                // before it.
                boolean compare2date = CustomTools.compare2date(app.getValue("lastDate"),entity.getLastDate(),0);
                if (compare2date){
                    DebugUtil.debug("费率有更新");
                    presenter.rateUpdate(true);
                }else {
                    DebugUtil.debug("费率无更新");
                    presenter.rateUpdate(false);
                }
            }
        } catch (IOException e) {
            // A read error is only printed, and rateUpdate is not called.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // Network failures show a toast instead of calling rateUpdate.
        presenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }


}
