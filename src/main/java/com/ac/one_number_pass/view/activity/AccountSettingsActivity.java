/*
 * Shows the account's login number, forwarding number and validity text, read from MyApplication's
 * stored values, and opens the password, phone and forwarding screens on tap. Clicks arrive
 * through the binder's shared listener into onClick. A SwitchPhoneEventMessage updates the
 * forwarding number in place.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.data.entity.SwitchPhoneEventMessage;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;

/**
 * 账户设置：登录手机号、转接号码、有效期，修改密码/手机号/转接号码
 */
public class AccountSettingsActivity extends BaseActivity {
    TextView title, tvPhone, tvSwitch, tvValidity;
    ImageView back;
    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        ButterKnife.bind(this);
        app = MyApplication.getInstance();
        title.setText("账户设置");
        back.setVisibility(View.VISIBLE);
        tvPhone.setText(app.getValue("FirstPhoneNum"));
        String switchThrough = app.getValue("SwitchThrough");
        // An empty or null SwitchThrough shows the login number instead; for example, a stored
        // value of "" displays FirstPhoneNum.
        tvSwitch.setText(switchThrough == null || switchThrough.equals("") ? app.getValue("FirstPhoneNum") : switchThrough);
        tvValidity.setText(app.getValue("AccountValidityStr"));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.account_alter_pwd:
                startActivity(new Intent(this, AlterPwdActivity.class));
                break;
            case R.id.account_change_phone:
                // Passes the current login number to ChangePhoneActivity as the phone extra.
                startActivity(new Intent(this, ChangePhoneActivity.class).putExtra("phone", app.getValue("FirstPhoneNum")));
                break;
            case R.id.account_change_switch:
                startActivity(new Intent(this, PhoneCheckActivity.class));
                break;
        }
    }

    /**
     * Delivery requires this object to be registered with EventBus; under the default posting
     * thread, the event must be posted on the main thread for setText to run there.
     */
    @Subscribe
    public void onMessageEvent(SwitchPhoneEventMessage e) {
        tvSwitch.setText(e.getPhone());
    }
}
