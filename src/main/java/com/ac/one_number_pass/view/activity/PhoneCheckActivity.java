/*
 * Verifies the account's current phone number by SMS code before the number is switched. The
 * number shown, which getPhone returns, is the app's stored SwitchThrough value, or FirstPhoneNum
 * when that is empty. Taps on get-code and next go to CodeModel. The presenter callbacks start the
 * 60-second resend countdown and, in moveToNext, open SwitchPhoneActivity with action 1. The
 * countdown shares time, timer and task between the timer thread and the UI thread.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.model.CodeModel;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneCheckActivity extends BaseActivity implements
        CodePresenter {

    ImageView back;
    TextView title;
    EditText edCode;
    TextView tvGetCode;
    TextView tvPhone;
    private CodeModel codeModel;
    /**
     * Seconds left; set to 60 when a countdown starts and lowered once per tick.
     */
    private int time = 60;
    private Timer timer = new Timer();
    private TimerTask task;
    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_check);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("原手机号码验证");
        codeModel = new CodeModel(this, this);
        app = MyApplication.getInstance();
        // SwitchThrough takes priority: a non-empty value is shown instead of FirstPhoneNum.
        DebugUtil.debug(app.getValue("SwitchThrough"));
        if (app.getValue("SwitchThrough").equals("")){
            tvPhone.setText(app.getValue("FirstPhoneNum"));
        }else {
            tvPhone.setText(app.getValue("SwitchThrough"));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvgetCode:
                // There is no input check here because the number is a label, not a field the user
                // edits.
                codeModel.getCode();
                break;
            case R.id.bt_next:
                if (edCode.getText().toString().equals(""))
                    showToast("请输入验证码");
                else {
                    codeModel.checkCode();
                }
                break;
            case R.id.toolBar_back:
                onBackPressed();
                break;

        }
    }


    //验证码启动倒计时
    private void startGetCodeCountdown() {
        tvGetCode.setEnabled(false);
        // A second code reply must not leave the former countdown running.
        if (task != null) {
            task.cancel();
        }
        // Ticks run on the timer thread and post to the UI thread. Starting from 60 with no delay,
        // the label goes 60s, 59s and so on down to 0s. The tick that finds time at -1, about 61
        // seconds in, restores the button as resend and cancels the task.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time < 0) {
                            tvGetCode.setEnabled(true);
                            tvGetCode.setBackgroundResource(R.drawable.bt_bg);
                            tvGetCode.setTextColor(getResources().getColor(R.color.white));
                            tvGetCode.setText("重新发送");
                            task.cancel();
                        } else {
                            tvGetCode.setBackgroundResource(R.color.white);
                            tvGetCode.setTextColor(getResources().getColor(R.color.lite_blue));
                            tvGetCode.setText(time + "s");
                        }
                        time--;
                    }
                });
            }
        };
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops pending ticks when the screen goes away.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码接口
     */
    @Override
    public String getPhone() {
        // Reads the label, so it returns whichever stored number init chose.
        return tvPhone.getText().toString();
    }

    @Override
    public void showToast(String s) {
        CustomTools.showToast(this, s);
    }

    @Override
    public void moveToNext() {
        // This activity is registered under key 1 before SwitchPhoneActivity starts, and
        // clearActivity(1) runs after that start.
        app.addActivity(this, 1);
        Intent intent = new Intent(PhoneCheckActivity.this, SwitchPhoneActivity.class);
        // action 1 is the extra SwitchPhoneActivity receives from this screen.
        intent.putExtra("action", 1);
        startActivity(intent);
        app.clearActivity(1);
    }

    @Override
    public void startCountdown() {
        startGetCodeCountdown();
    }

    @Override
    public String getSmsCode() {
        return edCode.getText().toString();
    }

    /**
     * Does nothing here, so the screen is left as it is.
     */
    @Override
    public void finishActivity() {

    }
}
