/*
 * Registration screen. The phone from the launching intent fills the phone field, the get-code
 * button asks CodeModel for an SMS code, and next runs the code check once the agreement box is
 * ticked. The presenter callback moveToNext then goes straight to the password screen, or first
 * checks the referral code through CheckRecommendCodeModel, whose recommmendCodeExist callback
 * leads to the same screen. A one-second timer shows a countdown on the get-code button after a
 * code request.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.model.CheckRecommendCodeModel;
import com.ac.one_number_pass.model.CodeModel;
import com.ac.one_number_pass.presenter.CheckRecommendCodePresenter;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页
 */
public class RegisterActivity extends BaseActivity implements CodePresenter, CheckRecommendCodePresenter {

    TextView title;
    EditText edPhone;
    EditText edCode;
    TextView getCode;
    EditText referralCode;
    Button next;
    TextView login;
    CheckBox cb;
    TextView tvAgreement;

    private CodeModel codeModel;
    private CheckRecommendCodeModel model;

    private String phone;
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        title.setText("注册");
        init();
    }


    private void init() {
        phone = getIntent().getStringExtra("phone");
        edPhone.setText(phone);
        codeModel = new CodeModel(this,this);
        model = new CheckRecommendCodeModel(this, this);
    }

    public void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.register_btNext:
                // Order of checks: an empty SMS code is reported first, then an unticked agreement
                // box; the code check runs only when both pass.
                if (edCode.getText().toString().equals("")) {
                    CustomTools.showToast(this,"请输入短信验证码");
                } else {//校验验证码
                    if(cb.isChecked()) {
                        codeModel.checkCode();
                    }else {
                        showToast("请阅读服务协议并同意");
                    }
                }
                break;
            case R.id.register_login:
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.register_tvgetCode:
                // Reads the phone from the edit text, not the intent value, so a number the user
                // changed is the one used.
                if (getPhone().equals("")) {
                    showToast("请输入手机号码");
                } else {
                    codeModel.getCode();
                }
                break;
            case R.id.tv_agreement:
                intent = new Intent(this, AgreementActivity.class);
                startActivity(intent);
                break;
        }
    }

    //验证码倒计时
    private int time=60;
    private Timer timer = new Timer();
    private TimerTask task;
    /**
     * Disables the button, then counts down from 60. With delay 0 and a period of 1000 ms, the
     * first tick shows "60s" and the 61st shows "0s". The 62nd tick finds time at -1, re-enables
     * the button, shows the resend text and cancels the task.
     */
    private void startGetCodeCountdown(){
        getCode.setEnabled(false);
        // A second code reply must not leave the former countdown running.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's thread, so every view change is posted to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(time<0) {
                            getCode.setEnabled(true);
                            getCode.setBackgroundResource(R.drawable.bt_bg);
                            getCode.setTextColor(getResources().getColor(R.color.white));
                            getCode.setText("重新发送");
                            task.cancel();
                        } else {
                            getCode.setBackgroundResource(R.color.white);
                            getCode.setTextColor(getResources().getColor(R.color.lite_blue));
                            getCode.setText(time + "s");
                        }
                        time--;
                    }
                });
            }
        };
        // Reset before scheduling, because delay 0 lets the first tick start at once and it must
        // read 60.
        time=60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops all pending ticks so none touch the views after the screen is destroyed; a
        // cancelled Timer cannot schedule again.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void moveToNext() {
        code = referralCode.getText().toString();
        // An empty referral code skips the server check; otherwise toFillPw waits for the
        // recommmendCodeExist callback.
        if (code.equals("")) {
            toFillPw();
        } else {
            model.checkRecommmendCode(code);
        }
    }

    @Override
    public String getPhone() {
        return edPhone.getText().toString();
    }

    @Override
    public void recommmendCodeExist() {
        toFillPw();
    }

    public void toFillPw() {
        // Registers this screen with the application under 0 before leaving; this screen is not
        // finished here and stays on the back stack.
        MyApplication.getInstance().addActivity(this, 0);
        code = referralCode.getText().toString();
        Intent intent = new Intent(this, FillPWActivity.class);
        intent.putExtra("referralCode", code);
        intent.putExtra("phone", getPhone());
        intent.putExtra("action", 1);
        startActivity(intent);
    }

    @Override
    public void showToast(String toastContent) {
        CustomTools.showToast(this,toastContent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startCountdown() {
        startGetCodeCountdown();
    }

    @Override
    public String getSmsCode() {
        return edCode.getText().toString();
    }

}
