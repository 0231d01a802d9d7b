/*
 * Handles the first step of password recovery. The phone field is prefilled from the stored
 * "FirstPhoneNum" value. Get-code first asks IsRegisterModel whether the number is registered, and
 * only a registered number leads to CodeModel.getCode(). The startCountdown callback then disables
 * the get-code label for about a minute. Next requires a non-empty code and calls
 * CodeModel.checkCode(); the moveToNext callback opens FillPWActivity with the phone and action 0.
 * The countdown runs on one Timer owned by the activity, and that Timer is cancelled in onDestroy.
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
import com.ac.one_number_pass.model.IsRegisterModel;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.presenter.IsRegisterPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class FindPWActivity extends BaseActivity implements CodePresenter, IsRegisterPresenter {
    ImageView back;
    TextView title, getCode;
    EditText edPhone, edCode;
    private CodeModel codeModel;
    /**
     * Holds the current countdown task so a new countdown can cancel it and the task can cancel
     * itself.
     */
    private TimerTask task;
    /**
     * Seconds left; the timer thread posts reads and decrements to the UI thread, and
     * startGetCodeCountdown sets it.
     */
    private int time = 60;
    /**
     * One Timer is used for the whole life of the activity; once it is cancelled in onDestroy it
     * cannot schedule again.
     */
    private Timer timer = new Timer();
    private IsRegisterModel isRegisterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pw);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("找回密码");
        codeModel = new CodeModel(this, this);
        isRegisterModel = new IsRegisterModel(this, this);
        // Shows whatever MyApplication returns for the key "FirstPhoneNum".
        edPhone.setText(MyApplication.getInstance().getValue("FirstPhoneNum"));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.findpw_next:
                // The code is not trimmed, so a code made only of spaces passes this check.
                if (edCode.getText().toString().equals("")) {
                    CustomTools.showToast(this, "请填写短信验证码");
                } else {
                    codeModel.checkCode();
                }
                break;
            case R.id.findpw_tvgetCode:
                // This only starts the registration check; sending the code waits for
                // registerOrLogin(true).
                isRegisterModel.isRegister();
                break;
            case R.id.iv_clean:
                edPhone.setText("");
                break;
            case R.id.toolBar_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Traced from time = 60, the task runs at once and then every 1000 ms, showing "60s" down to
     * "0s" over 61 ticks. On the next tick time is -1, so the label is re-enabled, restyled to
     * "重新发送", and the task cancels itself; time ends at -2.
     */
    private void startGetCodeCountdown() {
        getCode.setEnabled(false);
        // A second code reply must not leave the former countdown running.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, and views may only be changed
                // on the main thread, so every change is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (time < 0) {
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
        // Reset after the old task is cancelled, so each countdown starts again from 60.
        time = 60;
        // A delay of 0 shows "60s" right away instead of after the first second.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer drops pending ticks so none of them touches views after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public String getPhone() {
        return edPhone.getText().toString();
    }

    @Override
    public void registerOrLogin(boolean isRegister) {
        // Only a registered number gets a code; an unregistered one just shows a toast.
        if (isRegister)
            codeModel.getCode();
        else
            showToast("该手机还未注册");
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }

    @Override
    public void moveToNext() {
        // Registers this activity under tag 1 with MyApplication before FillPWActivity starts.
        MyApplication.getInstance().addActivity(this, 1);
        Intent intent = new Intent(FindPWActivity.this, FillPWActivity.class);
        // The phone is read from edPhone at this moment, so any edit made after the code was sent
        // is what gets passed on.
        intent.putExtra("phone", getPhone());
        // action 0 makes FillPWActivity call modifyPW rather than register.
        intent.putExtra("action", 0);
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        this.finish();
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
