/*
 * Runs three background requests for the main screen: a version check, an upload of the stored
 * push registration id, and an upload of device and location details that login stored in the
 * application store. Each request uses this object as its callback, and onSuccess decides which
 * request a reply answers from the reply's URL path. Only the version check's reply is parsed.
 * When its version number is higher than the installed versionCode, the presenter is asked to
 * offer the update.
 */
package com.ac.one_number_pass.model;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.CheckAppVersionEntity;
import com.ac.one_number_pass.https.NetGetTask;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.MainPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.LocationUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MainModel implements RequestCallback{
    private final int METHOD_CHECK_VERSION=1;
    private final int MMETHOD_USER_INFO_UPDATE=2;
    /**
     * Set by checkVersion and userInfoUpdate but overwritten in onSuccess from the response path,
     * so its earlier value does not pick the branch.
     */
    private int method;
    private Context context;
    private MainPresenter presenter;
    private final MyApplication app;

    public MainModel(Context context,MainPresenter presenter){
        this.context=context;
        this.presenter=presenter;
        app=MyApplication.getInstance();
    }



    /**
     * 检查版本
     */
    public void checkVersion() {
        // No check is sent while the update service is running.
        if (CustomTools.isServiceRunning(context,"com.ac.one_number_pass.service.UpdateService"))
            return;
        method = METHOD_CHECK_VERSION;
        Map<String,String> m = new HashMap<>();
        m.put("appType","Android");
        NetGetTask dataTask = new NetGetTask<>(context, "WebAPIAccount/GetAppVersion", this);
        dataTask.setIsShowLoaddingDialog(false);
        dataTask.execute(m);
    }

    /**
     * 上传registrationId
     */
    public void uploadRegistrationID() {
        // The stored account and registration id are sent as they are.
        Map<String,String> params=new HashMap<>();
        params.put("account",app.getValue("account"));
        params.put("JPregistrationId",app.getValue("JPregistrationId"));
        DebugUtil.debug("上传极光registrationId----"+app.getValue("JPregistrationId"));
        NetPostTask uploadRegistIDTask=new NetPostTask<>(context,"WebApiAccount/JPDeviceIDToServer",this);
        uploadRegistIDTask.setIsShowLoaddingDialog(false);
        uploadRegistIDTask.execute(params);

    }

    /**
     * 会员信息上传
     */
    public void userInfoUpdate() {
        // The cast needs the context to be an Activity; a screen that is finishing sends nothing.
        if (((Activity) context).isFinishing())
            return;
        method=MMETHOD_USER_INFO_UPDATE;
        new LocationUtil(context);
        Map<String,String> params=new HashMap<>();
        params.put("account", app.getValue("account"));
        params.put("Latitude",TextUtils.isEmpty(app.getValue("latitude"))?"":app.getValue("latitude"));
        params.put("Longitude",TextUtils.isEmpty(app.getValue("longitude"))?"":app.getValue("longitude"));
        // Address joins country, admin area, city and address line with '&' in that order, as
        // stored at login.
        params.put("Address",app.getValue("country")+"&"+app.getValue("admin_area")+"&"+app.getValue("city")+"&"+app.getValue("addressline"));
        // OsVersion is the release then the SDK level, for example "9/28".
        params.put("OsVersion", app.getValue("systemVersion")+"/"+app.getValue("sdkVersion"));
        params.put("Manufacturer",app.getValue("phoneBrand"));
        params.put("PhoneModel",app.getValue("phoneModel"));
        params.put("Ip",app.getValue("ip"));

        DebugUtil.debug(TextUtils.isEmpty(app.getValue("latitude"))?"":app.getValue("latitude"));
        DebugUtil.debug((TextUtils.isEmpty(app.getValue("longitude"))?"":app.getValue("longitude")));
        DebugUtil.debug(app.getValue("country")+"&"+app.getValue("admin_area")+"&"+app.getValue("city")+"&"+app.getValue("addressline"));
        DebugUtil.debug(app.getValue("systemVersion")+"/"+app.getValue("sdkVersion"));
        DebugUtil.debug(app.getValue("phoneBrand"));
        DebugUtil.debug(app.getValue("phoneModel"));

        NetPostTask uploadUserInfoTask=new NetPostTask<>(context,"WebApiAccount/LoginBaseInfo",this);
        uploadUserInfoTask.setIsShowLoaddingDialog(false);
        uploadUserInfoTask.execute(params);

    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            String result = response.body().string();
            // Requests may overlap, so the response's own path tells which one it answers.
            method = response.raw().request().url().encodedPath().endsWith("/GetAppVersion") ? METHOD_CHECK_VERSION : MMETHOD_USER_INFO_UPDATE;
            // Any other path, including the registration-id upload, falls to the else branch,
            // which only logs.
            if (method == METHOD_CHECK_VERSION) {
                Gson gson = new Gson();
                CheckAppVersionEntity checkAppVersion = gson.fromJson(result, CheckAppVersionEntity.class);
                if (checkAppVersion.isSuccess()) {
                    PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // Only the first element of data is used, and its ApkUpdateTime must parse as
                    // an integer; a non-numeric value throws and is caught below.
                    DebugUtil.debug(Integer.parseInt(checkAppVersion.getData().get(0).getApkUpdateTime()) + "---" + pi.versionCode);
                    // For example, server "15" against an installed versionCode 14 offers an
                    // update, while 14 or lower does nothing.
                    if (Integer.parseInt(checkAppVersion.getData().get(0).getApkUpdateTime()) > pi.versionCode) {
                        presenter.appUpdate(checkAppVersion.getData().get(0));
                    }
                }
            }else{
                DebugUtil.debug("位置上传成功");
            }
        } catch (Exception e) {
            // Catches every exception, including parse errors and a missing package, so a bad
            // reply never reaches the presenter.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {
        // Every failed request from this model shows the same message, and presenter must not be
        // null here.
        presenter.showMsg("网络错误");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
