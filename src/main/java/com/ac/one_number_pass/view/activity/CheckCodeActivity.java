/*
 * Runs the SMS check step of changing the phone: it shows the number from the "phone" extra, asks
 * CodeModel for a code on send and asks it to check the typed code on next. The activity is
 * CodeModel's presenter. The model reads getPhone and getSmsCode from it and calls back
 * startCountdown, showToast, moveToNext or finishActivity. startCountdown locks the send button
 * behind a per-second timer whose ticks are posted to the UI thread.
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
import com.ac.one_number_pass.view.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证
 */

public class CheckCodeActivity extends BaseActivity implements CodePresenter{

    TextView title;
    ImageView back;
    TextView getCode;
    TextView tvInfo;
    EditText edCode;
    private TimerTask task;
    /**
     * Seconds left on the resend countdown. It is reset to 60 each time a countdown starts and
     * decremented once per tick on the UI thread.
     */
    private int time = 60;
    /**
     * One Timer serves the activity's whole lifetime. Every countdown task is scheduled on it, and
     * it is cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    private CodeModel codeModel;
    private String phone;
    private MyApplication app;


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_msg:
                codeModel.getCode();
                break;
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.iv_clean:
                edCode.setText("");
                break;
            case R.id.tv_next:
                // Only an empty field is stopped here with a toast. Any other text, including
                // spaces, goes on to checkCode.
                if (!edCode.getText().toString().equals("")){
                    codeModel.checkCode();
                } else CustomTools.showToast(this,"请输入短信验证码");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_code);
        ButterKnife.bind(this);
        title.setText("手机验证");
        init();
    }

    private void init() {
        codeModel = new CodeModel(this,this);
        app = MyApplication.getInstance();
        back.setVisibility(View.VISIBLE);
        phone = getIntent().getStringExtra("phone");
        tvInfo.setText("点击“发送”发送验证码到" + phone);
    }

    private void startGetCodeCountdown() {
        /**
         * 当计时完毕前不要使重复发送按钮可点击
         */
        getCode.setEnabled(false);

        // A second code reply must not leave the former countdown running.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {

                // The TimerTask runs on the Timer's background thread, so every change to getCode
                // is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Worked count: the first tick runs at once and shows 60s, then 59s each
                        // second, down to 0s after about 60 seconds. The next tick sees -1,
                        // restores the button and cancels the task, about 61 seconds after
                        // starting.
                        if (time < 0) {
                            /**
                             * 计时完毕，重复发送按钮可点击
                             */
                            getCode.setEnabled(true);
                            /** 计时完毕时设置button背景颜色 **/
                            getCode.setBackgroundResource(R.drawable.bt_bg);

                            /** 计时完毕时设置button字体颜色 **/
                            getCode.setTextColor(getResources().getColor(R.color.white));
                            getCode.setText("重新发送");
                            task.cancel();
                        } else {
                            /** 计时中button背景颜色 **/
                            getCode.setBackgroundResource(R.color.white);

                            /** 计时中button字体颜色 **/
                            getCode.setTextColor(getResources().getColor(R.color.lite_blue));
                            getCode.setText(time + "s");
                        }
                        time--;
                    }
                });

            }
        };

        // time is reset after any old task is cancelled and before the new one is scheduled, so a
        // repeated send restarts the count at 60.
        time = 60;
        timer.schedule(task, 0, 1000);
   }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further ticks from being scheduled once the activity is going
        // away.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public void showToast(String s) {
        CustomTools.showToast(this,s);
    }

    @Override
    public void moveToNext() {
        app.addActivity(this,1);
        Intent intent = new Intent(this, NewAlterPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void startCountdown() {
        tvInfo.setText("验证码已发送到" + phone + "，请查收！");
        startGetCodeCountdown();
    }

    @Override
    public String getSmsCode() {
        return edCode.getText().toString();
    }
}
