/*
 * Sets the number that calls are forwarded to, with SMS verification. init reads the action extra:
 * 0 marks the first-time flow, which hides back, shows the tips link and prefills the stored login
 * number. The get-code button asks CodeModel for a code, and its startCountdown callback locks the
 * button through a countdown. The next button sends the number through SetSwitchThroughModel. Its
 * moveToNext callback stores the number and then either goes to the main screen or posts an
 * EventBus message and closes. The tips link instead sets the default number and opens the main
 * screen.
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
import com.ac.one_number_pass.data.entity.SwitchPhoneEventMessage;
import com.ac.one_number_pass.model.CodeModel;
import com.ac.one_number_pass.model.SetSwitchThroughModel;
import com.ac.one_number_pass.presenter.CodePresenter;
import com.ac.one_number_pass.presenter.SetDefaultSwitchPhonePresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class SwitchPhoneActivity extends BaseActivity implements CodePresenter, SetDefaultSwitchPhonePresenter {
    ImageView back;

    TextView title;

    EditText edPhone;

    EditText edCode;

    TextView getCode;

    TextView tvTips;

    private CodeModel codeModel;
    /**
     * Set to -1 when the extra is missing, which takes the non-first-time branches.
     */
    private int action;//传递过来的操作标志
    private MyApplication app;
    private TimerTask task;
    private SetSwitchThroughModel setSwitchThroughModel;
    /**
     * Seconds left in the get-code countdown. It is reset to 60 whenever a countdown starts and
     * decremented only inside the UI-thread runnable.
     */
    private int time = 60;
    /**
     * A single Timer serves every countdown; onDestroy cancels it, and after that it cannot
     * schedule again.
     */
    private Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_phone);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        title.setText("设置转接号码");
        action = getIntent().getIntExtra("action", -1);
        app = MyApplication.getInstance();
        codeModel = new CodeModel(this, this);
        // This activity is passed as context and for both presenter roles, so the model's results
        // come back through the callbacks below.
        setSwitchThroughModel = new SetSwitchThroughModel(this, this, this);

        if (action == 0) {
            back.setVisibility(View.INVISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            edPhone.setText(app.getValue("FirstPhoneNum"));
        } else {
            back.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvgetCode:
                // Only an empty field is rejected here; the number's format is not checked before
                // the code is requested.
                if (getPhone().equals("")) {
                    showToast("请输入手机号码");
                    return;
                }
                codeModel.getCode();
                break;
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.bt_next:
                // Only an empty code is refused before submitting; the number in the phone field
                // is sent as typed.
                if (!edCode.getText().toString().equals("")) {
                    setSwitchThroughModel.setSwitchThrough(getPhone());
                } else {
                    CustomTools.showToast(SwitchPhoneActivity.this, "请输入短信验证码");
                }
                break;
            case R.id.tv_tips:
                // This path needs no SMS code; on success the number in the phone field is saved
                // as the default.
                setSwitchThroughModel.setDefaultSwichPhone();
                break;
            default:
                break;
        }
    }

    private void startGetCodeCountdown() {
        getCode.setEnabled(false);
        //每秒刷新一次倒计时，结束后恢复按钮
        // A second code reply must not leave the former countdown running.
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {      // UI thread
                    @Override
                    public void run() {
                        // Timing example: the first tick runs at once and shows 60s, tick 60 shows
                        // 0s, and tick 61 sees -1, restores the button and cancels the task. The
                        // button is therefore locked for about 61 seconds.
                        if (time < 0) {
                            getCode.setEnabled(true);
                            getCode.setBackgroundResource(R.drawable.bt_bg);
                            getCode.setTextColor(getResources().getColor(R.color.white));
                            getCode.setText("重新发送");
                            // Cancelling only the task leaves the shared Timer usable for the next
                            // countdown.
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
        // Reset before scheduling so the immediate first tick shows 60s rather than a value left
        // over from an earlier countdown.
        time = 60;
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public void setDefaultSwitchPhoneSuccess() {
        // Stored under DefaultSwitchThrough, a different key from the SwitchThrough value that
        // moveToNext saves.
        app.setValue("DefaultSwitchThrough", getPhone());
        //转到主页面
        startActivity(new Intent(SwitchPhoneActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }


    @Override
    public void moveToNext() {
        //设置成功后保存转接号码，首次设置时跳转到主页面
        app.setValue("SwitchThrough", edPhone.getText().toString());
        if (action == 0)
            goToMain();
        else {
            EventBus.getDefault().post(new SwitchPhoneEventMessage(edPhone.getText().toString()));
            finish();
        }
    }

    @Override
    public String getPhone() {
        return edPhone.getText().toString();
    }

    private void goToMain() {
        // This activity is registered under key 1 before clearActivity is called with the same
        // key. Unlike the other branch of moveToNext, this path does not call finish.
        app.addActivity(SwitchPhoneActivity.this, 1);
        startActivity(new Intent(SwitchPhoneActivity.this, MainActivity.class));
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
}
