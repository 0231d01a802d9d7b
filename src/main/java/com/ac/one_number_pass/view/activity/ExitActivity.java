/*
 * Settings screen for the voice and vibrate flags, plus logout. init reads each flag from its own
 * SharedPreferences file, defaulting to on, and sets the matching SwitchView. Each user toggle is
 * then written straight back with commit. Logout asks for confirmation first. On confirm it
 * removes the stored phone number and password, calls app.clearActivity(0), blanks the push alias,
 * unregisters Linphone if a manager exists, stops push and opens LoginActivity.
 */
package com.ac.one_number_pass.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.service.JPushService;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.util.VibratorUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.myview.SwitchView;

/**
 * 设置
 */
public class ExitActivity extends BaseActivity {

    ImageView back;
    TextView title;
    SwitchView svVoice;
    SwitchView svVibrate;
    private MyApplication app;
    private SharedPreferences voiceSp;
    private SharedPreferences vibrateSp;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                outLogin();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        app = MyApplication.getInstance();
        back.setVisibility(View.VISIBLE);
        title.setText("电话设置");
        // Each flag lives in a separate preferences file whose name matches its key, such as
        // voicesp inside voicesp. A missing entry reads as true, so with nothing stored both
        // switches start on.
        voiceSp = getSharedPreferences("voicesp", MODE_PRIVATE);
        vibrateSp = getSharedPreferences("vibratesp", MODE_PRIVATE);
        if (voiceSp.getBoolean("voicesp",true)) {
            svVoice.setSwitchViewOn(true);
        }else {
            svVoice.setSwitchViewOn(false);
        }

        if (vibrateSp.getBoolean("vibratesp",true)) {
            svVibrate.setSwitchViewOn(true);
        }else {
            svVibrate.setSwitchViewOn(false);
        }

        svVoice.setSwitchViewOnClickListener(new SwitchView.SwitchViewOnClickListener() {
            @Override
            public void onClick(boolean isSwitchViewOn, boolean isUserClick) {
                // When isUserClick is false the write is skipped. Only changes the SwitchView
                // marks as user clicks reach the preferences.
                if (isUserClick) {
                    if (isSwitchViewOn) {
                        // 开
                        DebugUtil.debug("打开");
                        // commit writes synchronously, so the value is stored before the listener
                        // returns.
                        voiceSp.edit().putBoolean("voicesp", true).commit();
                    }else {
                        DebugUtil.debug("关闭");
                        voiceSp.edit().putBoolean("voicesp", false).commit();
                    }
                }
            }
        });

        svVibrate.setSwitchViewOnClickListener(new SwitchView.SwitchViewOnClickListener() {
            @Override
            public void onClick(boolean isSwitchViewOn, boolean isUserClick) {
                if (isUserClick) {
                    if (isSwitchViewOn) {
                        // 开
                        vibrateSp.edit().putBoolean("vibratesp", true).commit();
                        // The flag is read back right after committing true, so it yields true.
                        // Switching vibration on therefore gives a short vibration as feedback;
                        // switching it off does not.
                        VibratorUtil.getInstance(ExitActivity.this).startShortVibrator(vibrateSp.getBoolean("vibratesp",true));
                    }else {
                        vibrateSp.edit().putBoolean("vibratesp", false).commit();
                    }
                }

            }
        });
    }

    private void outLogin() {
        new AlertDialog.Builder(this).setTitle("提示：").setMessage("你确定要退出登录吗？").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        app.remove("FirstPhoneNum");
                        app.remove("password");
                        app.clearActivity(0);
                        // Setting an empty alias removes the one bound to this device. The outcome
                        // is reported to JPushService.aliasCallback.
                        JPushInterface.setAlias(ExitActivity.this, "", JPushService.aliasCallback);
                        // The null check means unregister is only called when a LinphoneManager
                        // instance exists.
                        if (LinphoneManager.getInstance() != null) {
                            LinphoneManager.getInstance().unregister();
                        }
                        JPushInterface.stopPush(ExitActivity.this);
                        // finish runs before startActivity. That still works, because this
                        // activity remains a valid context until it is actually destroyed.
                        finish();
                        startActivity(new Intent(ExitActivity.this, LoginActivity.class));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

}
