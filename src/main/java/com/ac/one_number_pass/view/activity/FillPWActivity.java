/*
 * Runs the password-entry step that comes after phone verification. The activity reads phone, an
 * optional referralCode and an action code from its Intent. On finish it requires the two entries
 * to match. With action 1 it also requires at least 6 characters and calls PWModel.register(); any
 * other action calls modifyPW(). PWModel gets this activity as its presenter, and the outcome
 * returns through registerSuccuess or toLogin, which start the next screen and clear activities
 * through MyApplication.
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
import com.ac.one_number_pass.model.PWModel;
import com.ac.one_number_pass.presenter.PWPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.util.DebugUtil;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

public class FillPWActivity extends BaseActivity implements PWPresenter {
    EditText newpw, surepw;
    TextView title;
    ImageView back;
    private String code, phone, smsCode;
    private PWModel pwModel;
    private MyApplication app;
    /**
     * -1 when the extra is absent. Only the value 1 selects registration; FindPWActivity sends 0,
     * which leads to modifyPW.
     */
    private int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_pw);
        // Binding must come before initView, which sets text and visibility on the bound views.
        ButterKnife.bind(this);
        initView();
        init();
    }

    private void initView() {
        title.setText("填写密码");
        back.setVisibility(View.VISIBLE);
    }

    private void init() {
        app = MyApplication.getInstance();
        pwModel = new PWModel(this, this);
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("referralCode");
        action = getIntent().getIntExtra("action", -1);
    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.fillpw_finish:
                String pw = newpw.getText().toString().trim();
                String pw2 = surepw.getText().toString().trim();
                // Compared after trimming; getPassWord returns surepw trimmed as well.
                if (!pw2.equals(pw)) {
                    CustomTools.showToast(this, "请确保两次输入的密码一致");
                } else {
                    if (action == 1) {
                        DebugUtil.debug("FillPWActivity", "注册新用户--填写密码");
                        // The length check applies only to registration, and only after trimming;
                        // for example, "12345" is rejected.
                        if (pw.length() < 6)
                            showToast("密码不能少于6位");
                        else
                            pwModel.register();
                    } else
                        pwModel.modifyPW();
                }
                break;
        }
    }


    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getPassWord() {
        return surepw.getText().toString().trim();
    }

    @Override
    public String getCode() {
        // Returns the referralCode extra as received, which is null when the Intent did not carry
        // one.
        if (code != null) return code;
        else return null;
    }


    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }

    @Override
    public void finishActivity() {
        this.finish();
    }

    @Override
    public void registerSuccuess(LoginEntity entity) {
        // Registers this activity under tag 1 with MyApplication before the next screen starts and
        // clearActivity(0) runs.
        app.addActivity(this, 1);
        // A null or empty NO1Mobile leads to SelectPhoneNumActivity; any other value leads to
        // MainActivity. Both are started with action 0.
        if (entity.getData().getNO1Mobile() != null && !entity.getData().getNO1Mobile().equals("")) {
            Intent intent = new Intent(FillPWActivity.this, MainActivity.class);
            intent.putExtra("action", 0);
            startActivity(intent);
        } else {
            Intent intent = new Intent(FillPWActivity.this, SelectPhoneNumActivity.class);
            intent.putExtra("action", 0);
            startActivity(intent);
        }
        MyApplication.getInstance().clearActivity(0);
    }

    @Override
    public void toLogin() {
        app.addActivity(this, 1);
        MyApplication.getInstance().clearActivity(1);
    }

}
