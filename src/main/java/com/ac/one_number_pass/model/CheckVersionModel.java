/*
 * Checks for a newer build of the app unless an update service is already running. The request is
 * a GET with appType "Android". The reply becomes a CheckAppVersionEntity whose first data entry
 * carries the server's version number as a string. That number is compared with the installed
 * versionCode: only a larger one hands the entry to appUpdate, and otherwise the presenter shows a
 * toast.
 */
package com.ac.one_number_pass.model;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ac.one_number_pass.data.entity.CheckAppVersionEntity;
import com.ac.one_number_pass.https.NetGetTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.CheckVersionPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CheckVersionModel implements RequestCallback {

    private Context context;
    private CheckVersionPresenter presenter;

    public CheckVersionModel(Context context, CheckVersionPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void checkVersion(){
        // If the named update service is running, the check is skipped and only a toast is shown,
        // and only when a presenter is set.
        boolean serviceRunning = CustomTools.isServiceRunning(context, "com.ac.one_number_pass.service.UpdateService");
        if (serviceRunning){
            if (presenter != null)
                presenter.showToast("正在更新中..");
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("appType","Android");
        NetGetTask getTask = new NetGetTask<>(context, "WebAPIAccount/GetAppVersion",this);
        getTask.execute(params);
    }

    @Override
    public void onSuccess(Response<ResponseBody> bodyResponse) {

        try {
            String s = bodyResponse.body().string();
            CheckAppVersionEntity entity = new Gson().fromJson(s, CheckAppVersionEntity.class);
            if (entity.isSuccess()){
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
                // Example: a server value "12" against an installed versionCode of 11 triggers
                // appUpdate, while "11" or lower gives the toast. A non-numeric value or an empty
                // data list throws and ends in the catch below.
                if (Integer.parseInt(entity.getData().get(0).getApkUpdateTime())>info.versionCode){
                    presenter.appUpdate(entity.getData().get(0));
                }
                else {
                    presenter.showToast("暂无更新");
                }
            }
        } catch (Exception e) {
            // Catching Exception covers the checked package lookup as well as the parse and index
            // errors above. All of them are only printed, and no toast is shown.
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
