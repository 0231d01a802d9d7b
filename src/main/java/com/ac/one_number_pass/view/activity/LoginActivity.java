/*
 * Login screen. ButterKnife fills the view fields, the phone box is prefilled from the stored
 * FirstPhoneNum value, and the login button hands off to LoginModel. The model reads the inputs
 * back through getPhone and getPassWord and reports through the LoginPresenter callbacks.
 * loginSuccess picks the next screen by whether the account is bound, and this screen finishes
 * either way.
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
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.model.LoginModel;
import com.ac.one_number_pass.presenter.LoginPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

/**
 * 登录：手机号+密码，跳转注册和找回密码
 */
public class LoginActivity extends BaseActivity implements LoginPresenter {
    TextView title;
    ImageView back;
    EditText edPhone, edPassword;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        title.setText("登录");
        back.setVisibility(View.VISIBLE);
        // Prefills the phone stored under FirstPhoneNum in the application's saved values.
        edPhone.setText(MyApplication.getInstance().getValue("FirstPhoneNum"));
        // Built after bind, and before any click can reach the login case that uses it; this
        // activity serves as both the context and the presenter.
        loginModel = new LoginModel(this, this);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            // The phone is checked before the password, so with both boxes empty only the phone
            // prompt shows. The model is called only when both are non-empty.
            case R.id.login_btLogin:
                if (getPhone().equals(""))
                    showToast("请输入手机号码");
                else if (getPassWord().equals(""))
                    showToast("请输入密码");
                else
                    loginModel.login(true);
                break;
            case R.id.login_register:
                // Passes the typed phone as the phone extra so the register screen can start with
                // it filled in.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("phone", getPhone()));
                break;
            case R.id.login_forget:
                startActivity(new Intent(this, FindPWActivity.class));
                break;
        }
    }

    @Override
    public String getPhone() {
        // The phone is trimmed but the password is returned as typed, so spaces count as part of a
        // password.
        return edPhone.getText().toString().trim();
    }

    @Override
    public String getPassWord() {
        return edPassword.getText().toString();
    }

    @Override
    public void loginSuccess(boolean isBinded, LoginEntity loginEntity) {
        // Bound accounts go straight to the main screen. Others go to number selection with action
        // 0.
        if (isBinded) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            Intent intent = new Intent(this, SelectPhoneNumActivity.class);
            intent.putExtra("action", 0);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
