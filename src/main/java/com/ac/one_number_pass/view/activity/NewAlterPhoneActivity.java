/*
 * Collects a new phone number and its SMS code, then changes the account's phone number. Taps
 * arrive in onClick, which checks that the relevant field is filled before asking CodeModel to
 * send or check a code. Both models receive this activity as their presenter. Its callbacks return
 * the field text, start the 60-second resend countdown and turn moveToNext into the phone change
 * request. On changePhoneSuccess they store the new number, drop the saved account and password
 * and open the login screen. The countdown shares time, timer and task between the timer thread
 * and the UI thread.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.model.ChangePhoneModel;
import com.ac.one_number_pass.model.CodeModel;
import com.ac.one_number_pass.presenter.ChangePhonePresenter;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.util.CustomTools;

import java.util.Timer;
import java.util.TimerTask;

public class NewAlterPhoneActivity extends AppCompatActivity implements CodePresenter, ChangePhonePresenter {

    /**
     * Filled by the view binder during ButterKnife.bind in onCreate, and null before that and
     * after unbind.
     */
    TextView title;
    ImageView back;
    EditText edPhone;
    TextView sendMsg;
    EditText edCode;

    private MyApplication app;
    private CodeModel codeModel;
    private ChangePhoneModel changePhoneModel;

    /**
     * Seconds left in the countdown. It is reset to 60 on each start and lowered once per tick on
     * the UI thread.
     */
    private int time = 60;
    /**
     * One timer per activity, reused by every countdown. A finished task is cancelled, but the
     * timer's thread stays until the screen is destroyed.
     */
    private Timer timer = new Timer();
    /**
     * The countdown task currently scheduled on timer; null until the first countdown starts.
     */
    private TimerTask task;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_phone);
        ButterKnife.bind(this);
        title.setText("填写手机号码");
        // init must run after bind because it changes the visibility of back.
        init();
    }

    private void init() {
        app = MyApplication.getInstance();
        back.setVisibility(View.VISIBLE);
        codeModel = new CodeModel(this, this);
        changePhoneModel = new ChangePhoneModel(this, this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.tv_send_msg:
                // Only emptiness is checked here; the number's format is not validated before the
                // code request.
                if (edPhone.getText().toString().equals("")) {
                    showToast("请输入手机号码");
                } else {
                    codeModel.getCode();
                }
                break;
            case R.id.tv_next:
                if (edCode.getText().toString().equals(""))
                    showToast("请输入短信验证码");
                else {
                    // The phone change itself starts only in moveToNext, not here.
                    codeModel.checkCode();
                }
        }
    }


    //验证码启动倒计时
    private void startGetCodeCountdown() {
        sendMsg.setEnabled(false);
        // A second code reply must not leave the former countdown running.
        if (task != null) {
            task.cancel();
        }
        // Each tick posts to the UI thread because views may only be changed there. With time at
        // 60 and no delay, the label shows 60s at once and 0s after 60 seconds. The 62nd tick
        // finds time at -1, turns the text back into a resend button and cancels the task.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time < 0) {
                            sendMsg.setEnabled(true);
                            sendMsg.setBackgroundResource(R.drawable.bt_bg);
                            sendMsg.setTextColor(getResources().getColor(R.color.white));
                            sendMsg.setText("重新发送");
                            task.cancel();
                        } else {
                            sendMsg.setBackgroundResource(R.color.white);
                            sendMsg.setTextColor(getResources().getColor(R.color.lite_blue));
                            sendMsg.setText(time + "s");
                        }
                        time--;
                    }
                });
            }
        };
        // time is reset after the old task is cancelled, so a new countdown starts from 60 even if
        // the previous one was midway.
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends its thread and drops the ticks still scheduled when the screen
        // goes away.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 获取验证码接口
     */
    @Override
    public String getPhone() {
        // Returns the typed number; getNewPhone returns the same text, so the code goes to the
        // number that becomes the new one.
        return edPhone.getText().toString();
    }

    /*更换手机*/
    @Override
    public void changePhoneSuccess() {
        // The stored number is read from the field again, so it is whatever is typed when the
        // success callback runs.
        app.setValue("FirstPhoneNum", edPhone.getText().toString());
        showToast("更换成功");
        // The activity is registered under key 0 before the login screen opens. clearActivity(0)
        // runs last, after the stored account and password are removed.
        app.addActivity(this, 0);
        startActivity(new Intent(this, LoginActivity.class));
        app.remove("account");
        app.remove("password");
        app.clearActivity(0);
    }

    @Override
    public void showToast(String s) {
        CustomTools.showToast(this, s);
    }

    @Override
    public void moveToNext() {
        changePhoneModel.changePhone();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public String getNewPhone() {
        return edPhone.getText().toString();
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
