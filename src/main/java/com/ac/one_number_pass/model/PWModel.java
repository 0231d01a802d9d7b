/*
 * Registers a new account or saves a new password, using the phone, password and optional
 * recommend code the presenter supplies. Each call records which request it made in method, and
 * onSuccess relies on that field to choose between parsing a LoginEntity and a ChangePWEntity, so
 * only one request should be in flight at a time. A successful registration caches account, device
 * and location data on a background thread much as login does, then starts JPushService. A
 * successful password change stores the new password and sends the user to login.
 */
package com.ac.one_number_pass.model;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.ChangePWEntity;
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.PWPresenter;
import com.ac.one_number_pass.service.JPushService;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.LocationUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class PWModel implements RequestCallback {
    private Context context;
    private PWPresenter pwPresenter;
    private MyApplication app;
    private final static int METHOD_MODIFYPW = 0;
    private final static int METHOD_REGISTER = 1;
    /**
     * Holds the last request started, METHOD_REGISTER or METHOD_MODIFYPW; onSuccess reads it to
     * choose the parser.
     */
    private int method;

    public PWModel(Context context, PWPresenter pwPresenter) {
        this.context = context;
        this.pwPresenter = pwPresenter;
        this.app=MyApplication.getInstance();
    }

    public void register() {
        method = METHOD_REGISTER;
        Map<String,String> map=new HashMap<>();
        map.put("phone",pwPresenter.getPhone());
        map.put("password",pwPresenter.getPassWord());
        // A null code sends an empty recommendcode, so the parameter is always present.
        if (pwPresenter.getCode() != null){
            DebugUtil.debug("PWModel__register",pwPresenter.getCode());
            map.put("recommendcode",pwPresenter.getCode());
        }else {
            map.put("recommendcode","");
        }
        DebugUtil.debug("PWModel__register","WebAPIAccount/RegistAccount");
        NetPostTask task=new NetPostTask<>(context,"WebAPIAccount/RegistAccount",this);
        // No dialog setting is made here, so the task's default loading-dialog behaviour applies
        // to both requests.
        task.execute(map);
    }


    public void modifyPW() {
        method = METHOD_MODIFYPW;
        Map<String,String> map=new HashMap<>();
        map.put("phone",pwPresenter.getPhone());
        map.put("password",pwPresenter.getPassWord());
        NetPostTask task = new NetPostTask<>(context,"WebAPIAccount/SaveNewPassword",this);
        task.execute(map);
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            String result = response.body().string();
            DebugUtil.debug("---PWModel----onSuccess", result);
            if (method == METHOD_REGISTER){
                Gson gson=new Gson();
                LoginEntity loginEntity=gson.fromJson(result,LoginEntity.class);
                if (loginEntity.isSuccess()){
                    DebugUtil.debug("---PWModel----onSuccess","---------注册成功");
                    // initData writes on its own thread, so registerSuccuess runs before the
                    // stored values are in place.
                    initData(loginEntity);
                    pwPresenter.registerSuccuess(loginEntity);
                }else{
                    pwPresenter.showToast(loginEntity.getMsg());
                }
            }else {
                Gson gson = new Gson();
                ChangePWEntity changePW = gson.fromJson(result, ChangePWEntity.class);
                if (changePW.isSuccess()) {
                    DebugUtil.debug("---PWModel----onSuccess", "---------修改密码成功");
                    pwPresenter.showToast("修改密码成功");
                    // Storing the new password lets a later login without a presenter use it.
                    app.setValue("password",pwPresenter.getPassWord());

                    pwPresenter.toLogin();

                } else {
                    DebugUtil.debug("---PWModel----onSuccess", "---------修改密码失败");
                    pwPresenter.showToast(changePW.getMsg());

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initData(final LoginEntity loginEntity) {
        // Returns at once for a null or unsuccessful entity, so no thread starts.
        if (loginEntity == null || !loginEntity.isSuccess())
            return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (loginEntity.getData() != null){
                    app.setValue("account", loginEntity.getData().getAccount());
                    app.setValue("FirstPhoneNum", loginEntity.getData().getFirstPhoneNum()==null?"":loginEntity.getData().getFirstPhoneNum());
                    // A null password in the response stores "", otherwise the password typed into
                    // the presenter; the server's value itself is never stored.
                    app.setValue("password", loginEntity.getData().getPassword()==null?"":pwPresenter.getPassWord());
                    app.setValue("recommend", loginEntity.getData().getRecommendCode()==null?"":loginEntity.getData().getRecommendCode());
                    // Balance is stored as the BigDecimal sum of balance and gift amount.
                    app.setValue("balance", new BigDecimal(loginEntity.getData().getBalance()).add(new BigDecimal(loginEntity.getData().getGiftAmount())).toString());
                    app.setValue("phone", loginEntity.getData().getNO1Mobile());
                    app.setValue("isVoice", loginEntity.getData().getSound()+"");
                    app.setValue("isVibrate", loginEntity.getData().getVibrate()+"");

                    app.setValue("AccountValidityStr", CustomTools.transferFormat(loginEntity.getData().getExpireTime()));
                    app.setValue("AccountValidityNo", CustomTools.formatSurplusDay(loginEntity.getData().getExpireTime(),0)+"");

                    // An empty next-rent time stores an empty date string and "0" days; the getter
                    // must return non-null for this equals test.
                    app.setValue("No1MobileValidityStr",loginEntity.getData().getNextRentTime().equals("")?"":CustomTools.transferFormat(loginEntity.getData().getNextRentTime()));
                    app.setValue("No1MobileValidityNo",loginEntity.getData().getNextRentTime().equals("")?"0":""+CustomTools.formatSurplusDay(loginEntity.getData().getNextRentTime(),0));

                    // SwitchThrough is stored as returned, with no fallback to FirstPhoneNum.
                    app.setValue("SwitchThrough",loginEntity.getData().getSwitchThrough());
                    app.setValue("ShowNo1Mobile",loginEntity.getData().getShowNo1Mobile()+"");


                }
                // Device facts are written even when the response carried no data block.
                app.setValue("phoneBrand", Build.BRAND);//手机厂商
                app.setValue("phoneModel", Build.MODEL);//手机型号
                app.setValue("sdkVersion", Build.VERSION.SDK);//安卓版本
                app.setValue("systemVersion", Build.VERSION.RELEASE);//系统版本
                try {
                    //获取当前应用程序的版本号
                    PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
                    app.setValue("appLocalVersion", packageInfo.versionName + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LocationUtil locationUtil = new LocationUtil(context);
                // From API 23 location is saved only when both location permissions are held;
                // earlier versions grant them at install.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                        saveLocationAdress(locationUtil);
                    }
                } else {
                    saveLocationAdress(locationUtil);
                }

                // The push service starts after every value above has been written.
                context.startService(new Intent(context, JPushService.class));

            }
        }).start();
    }

    private void saveLocationAdress(LocationUtil locationUtil) {
         app.setValue("latitude", String.valueOf(locationUtil.getLatitude()));
         app.setValue("longitude", String.valueOf(locationUtil.getLongitude()));
         app.setValue("city", locationUtil.getCity());
         app.setValue("admin_area", locationUtil.getAdminArea());
         app.setValue("country", locationUtil.getCountry());
         app.setValue("addressline", locationUtil.getAddressLine());
    }

    /**
     * Returns false at the first permission not granted and true when all are granted, including
     * for an empty array.
     */
    private boolean checkPermission(String[] permissions) {
        int result = PackageManager.PERMISSION_GRANTED;
        for (String permission : permissions) {
            result = ContextCompat.checkSelfPermission(context, permission);
            if (result == PackageManager.PERMISSION_GRANTED) {
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onFailed() {
        // Either request's network failure shows the same toast, and pwPresenter must not be null
        // here.
        pwPresenter.showToast("网络出错");
    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
