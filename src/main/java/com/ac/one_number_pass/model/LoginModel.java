/*
 * Logs in with a phone number and password and, on success, caches the returned account profile,
 * device details and location in the application's key-value store before telling the presenter.
 * login takes credentials from the presenter when one is attached; otherwise it uses the values an
 * earlier login stored, so the same model can log in again without user input. The network task
 * answers through onSuccess or onFailed. onSuccess parses the body with Gson and, for a successful
 * result, hands the entity to initUserData, which writes the values on a new thread and then
 * starts JPushService. A failed result shows the server message, and the wrong-credentials message
 * sends a non-login screen back to LoginActivity.
 */
package com.ac.one_number_pass.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.https.NetPostTask;
import com.ac.one_number_pass.https.RequestCallback;
import com.ac.one_number_pass.presenter.LoginPresenter;
import com.ac.one_number_pass.service.JPushService;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.LocationUtil;
import com.ac.one_number_pass.view.activity.LoginActivity;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginModel implements RequestCallback {
    private Context context;
    /**
     * May be null. Every use below checks it, and null switches login to the stored-credential
     * path and suppresses all toasts and callbacks.
     */
    LoginPresenter loginPresenter;
    private final MyApplication app;

    public LoginModel(Context context, LoginPresenter loginPresenter) {
        this.context = context;
        this.loginPresenter = loginPresenter;
        app=MyApplication.getInstance();

    }

    /**
     * isShowDialog is passed straight to the task's loading dialog, so a background re-login can
     * run without showing one.
     */
    public void login(boolean isShowDialog) {
        Map<String,String> map=new HashMap<>();
        NetPostTask task=new NetPostTask<>(context,"WebAPI/Login",this);
        if (loginPresenter!=null){
            map.put("account",loginPresenter.getPhone());
            map.put("password",loginPresenter.getPassWord());
        }else{
            // These keys are written by initUserData, so this path has credentials only after an
            // earlier successful login or registration stored them.
            map.put("account",app.getValue("FirstPhoneNum"));
            map.put("password",app.getValue("password"));
        }
        task.setIsShowLoaddingDialog(isShowDialog);
        task.execute(map);


    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
        try {
            // The body can be read only once, so it is kept as a string for both logging and
            // parsing; a read failure lands in the IOException catch and nothing is reported to
            // the presenter.
            String backString=response.body().string();
            DebugUtil.debug(backString);
            Gson gson=new Gson();
            LoginEntity loginEntity=gson.fromJson(backString,LoginEntity.class);
            if (loginEntity.isSuccess()){
                // initUserData returns as soon as its thread starts, so the presenter is notified
                // below before the stored values are written; code run from loginSuccess may still
                // read the previous values.
                initUserData(loginEntity);
                if (loginPresenter!=null){
                    // A non-empty NO1Mobile reports true and an empty string reports false; either
                    // way the same entity is passed on.
                    if (!(loginEntity.getData().getNO1Mobile().equals(""))){
                        loginPresenter.loginSuccess(true,loginEntity);
                    }else {
                        loginPresenter.loginSuccess(false,loginEntity);
                    }
                }

            }else{
                if (loginPresenter!=null){//密码错误时回到登录页
                    loginPresenter.showToast(loginEntity.getMsg());
                    // The redirect happens only when the current screen is not already
                    // LoginActivity, and the cast needs the context to be an Activity.
                    if (!(context instanceof LoginActivity)){
                        // Only this exact server message redirects; any other failure message only
                        // shows the toast above.
                        if (loginEntity.getMsg().equals("用户名或密码错误")){
                            context.startActivity(new Intent(context,LoginActivity.class));
                            ((Activity) context).finish();
                        }
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initUserData(final LoginEntity loginEntity) {

        if (loginEntity != null){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (loginEntity.getData() != null){
                        app.setValue("account", loginEntity.getData().getAccount());
                        app.setValue("FirstPhoneNum", loginEntity.getData().getFirstPhoneNum()==null?"":loginEntity.getData().getFirstPhoneNum());
                        // The server's password is never stored. Null gives "", otherwise the
                        // password typed into the presenter is kept, or with no presenter the
                        // already stored one is written back.
                        app.setValue("password", loginEntity.getData().getPassword()==null?"":loginPresenter==null?app.getValue("password"):loginPresenter.getPassWord());
                        app.setValue("recommend", loginEntity.getData().getRecommendCode()==null?"":loginEntity.getData().getRecommendCode());
                         // Both numbers go through string concatenation into BigDecimal so the sum
                         // is exact decimal arithmetic; for example balance 10.5 and gift 2.25
                         // store "12.75".
                         app.setValue("balance",new BigDecimal(loginEntity.getData().getBalance()+"").add(new BigDecimal(loginEntity.getData().getGiftAmount()+"")).toString());
                        app.setValue("phone", loginEntity.getData().getNO1Mobile());
                        app.setValue("isVoice", loginEntity.getData().getSound()+"");
                        app.setValue("isVibrate", loginEntity.getData().getVibrate()+"");

                        app.setValue("AccountValidityStr", CustomTools.transferFormat(loginEntity.getData().getExpireTime()));
                        app.setValue("AccountValidityNo", CustomTools.formatSurplusDay(loginEntity.getData().getExpireTime(),0)+"");

                        // A null next-rent time stores an empty date string and "0" remaining days
                        // instead of calling the formatters.
                        app.setValue("No1MobileValidityStr",loginEntity.getData().getNextRentTime()==null?"":CustomTools.transferFormat(loginEntity.getData().getNextRentTime()));
                        app.setValue("No1MobileValidityNo",loginEntity.getData().getNextRentTime()==null?"0":""+CustomTools.formatSurplusDay(loginEntity.getData().getNextRentTime(),0));

                        // An empty SwitchThrough falls back to FirstPhoneNum, so the stored value
                        // is empty only when both are.
                        if (loginEntity.getData().getSwitchThrough().equals("")){
                            app.setValue("SwitchThrough",loginEntity.getData().getFirstPhoneNum());
                        }else{
                            app.setValue("SwitchThrough",loginEntity.getData().getSwitchThrough());
                        }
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
                    // From API 23 location permissions are granted at runtime, so location is
                    // saved only when both are held; on older versions they are granted at
                    // install.
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkPermission(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                            saveLocationAdress(locationUtil);
                        }
                    } else {
                        saveLocationAdress(locationUtil);
                    }
                    // The push service starts last, from this worker thread, after every value
                    // above has been written.
                    context.startService(new Intent(context,JPushService.class));

                }
            }).start();
        }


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
        if (loginPresenter!=null){
            // Network failure only shows a toast when a presenter is attached; a background
            // re-login fails silently.
            loginPresenter.showToast("网络出错");
        }

    }

    @Override
    public void onLoaddingDialogFinish() {

    }
}
