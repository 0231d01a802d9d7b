/*
 * Runs at launch and decides where the app goes next. onCreate asks for the overlay permission if
 * it is missing and reads the first-start and agreement flags from preferences. On Android 6.0 and
 * later it then checks the location permissions, and it requests them if any is missing. Once
 * permissions are settled, an unagreed user sees the service dialog, and an agreed user goes to
 * enterAPP. After one second, enterAPP routes to the guide, to login, or to an automatic login.
 * The result of that login arrives in loginSuccess or showToast, and either one picks the next
 * screen.
 */
package com.ac.one_number_pass.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.model.LoginModel;
import com.ac.one_number_pass.presenter.LoginPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.FloatWindowManager;
import com.ac.one_number_pass.view.myview.ServiceTipDialog;

public class SplashActivity extends AppCompatActivity implements LoginPresenter {

    /**
     * Delay in milliseconds before enterAPP routes onward, so the splash layout stays up for one
     * second.
     */
    private final int SPLASH_DISPLAY_LENGTH = 1000;
    private static final String SHAREPREFERENCE = "isFirstStart";
    private boolean isFirstStart;
    private SharedPreferences sharedPreferences;
    private LoginModel loginModel;
    public static final int REQUEST_CODE_PERMISSION_FROM_SPLASH = 10200;
    /**
     * checkPermissionIfGranted requires every entry to be granted, so both location permissions
     * must be held to skip the request.
     */
    public static final String[] PERMISSION_LIST = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private MyApplication app;
    /**
     * 是否同意协议
     */
    private boolean agreeService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // This check only triggers applyPermission; startup continues straight away without
        // waiting for its outcome.
        if (!FloatWindowManager.getInstance().checkPermission(getApplicationContext())) {
            FloatWindowManager.getInstance().applyPermission(SplashActivity.this);
        }
        loginModel = new LoginModel(this, this);
        sharedPreferences = getSharedPreferences("firstStart", MODE_PRIVATE);
        // Missing keys default to "first start" and "not yet agreed", so a fresh install goes
        // through the agreement dialog and then the guide.
        isFirstStart = sharedPreferences.getBoolean(SHAREPREFERENCE, true);
        agreeService = sharedPreferences.getBoolean("agree_service", false);
        app = MyApplication.getInstance();

        // Runtime permissions exist only from API 23, so older versions go straight to the
        // agreement check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermissionIfGranted(PERMISSION_LIST)) {
                if (agreeService)
                    enterAPP();
                else showServiceTip();
            } else {
                ActivityCompat.requestPermissions(SplashActivity.this, PERMISSION_LIST, REQUEST_CODE_PERMISSION_FROM_SPLASH);
            }
        } else {
            if (agreeService)
                enterAPP();
            else
                showServiceTip();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_FROM_SPLASH:
                // Moves on to the agreement step whether or not the permissions were granted,
                // because grantResults is never read.
                if (agreeService)
                    enterAPP();
                else showServiceTip();
                break;
        }
    }

    private void showServiceTip() {
        ServiceTipDialog.Builder builder = new ServiceTipDialog.Builder(this);
        final ServiceTipDialog dialog = builder.create();
        builder.setAgreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the agreement lets later launches skip this dialog.
                sharedPreferences.edit().putBoolean("agree_service", true).apply();
                enterAPP();
                dialog.dismiss();
            }
        }).setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the agreement ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        dialog.show();
    }

    private boolean checkPermissionIfGranted(String[] permissionList) {
        // Returns false at the first permission that is not granted; an empty list returns true.
        for (String permission : permissionList) {
            if (ContextCompat.checkSelfPermission(this, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void enterAPP() {
        // Routes on the main thread after the delay: a first start opens the guide, a missing
        // stored phone or password opens login, and otherwise an automatic login runs.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MyApplication.getInstance().addActivity(SplashActivity.this, 1);
                if (isFirstStart) {
                    //跳转启动页
                    sharedPreferences.edit().putBoolean(SHAREPREFERENCE, false).commit();
                    startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                    finish();
                } else {
                    if (app.getValue("FirstPhoneNum") == null || app.getValue("password") == null) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        // getPhone and getPassWord below give the model the same stored values
                        // that were just checked for null.
                        loginModel.login(false);
                    }
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a PERMISSIONS_DENIED result for the splash request code closes the splash; any
        // other request code or result goes on into the app.
        if (requestCode == REQUEST_CODE_PERMISSION_FROM_SPLASH && resultCode == PermissionActivity.PERMISSIONS_DENIED)
            finish();
        else enterAPP();
    }

    @Override
    public String getPhone() {
        return app.getValue("FirstPhoneNum");
    }

    @Override
    public String getPassWord() {
        return app.getValue("password");
    }

    @Override
    public void loginSuccess(boolean isBinded, LoginEntity loginEntity) {
        // finish runs after both branches, so the splash is never left on the back stack after a
        // successful login.
        if (isBinded) {
            //转到主页面，推送的通知类型一并传下去
            startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtras(getIntent()));
        } else {
            //没有转接号码，转到设置转接号码页面
            Intent intent = new Intent(SplashActivity.this, SelectPhoneNumActivity.class);
            intent.putExtra("action", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
        // On a network error with stored credentials, the main screen opens without a confirmed
        // login. Messages other than these two only show the toast and leave the splash open.
        if (msg.equals("网络出错")) {
            if (app.getValue("FirstPhoneNum") != null && app.getValue("password") != null) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        } else if (msg.equals("登陆失败，账号被禁用")) {
            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
            CustomTools.showToast(SplashActivity.this, msg);
            finish();
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * Returning false without calling super skips Activity's default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //启动页屏蔽所有按键
        return false;
    }
}
