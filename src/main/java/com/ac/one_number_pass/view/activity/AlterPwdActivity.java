/*
 * Runs the change-password screen. onCreate binds the views, sets up the toolbar and then creates
 * a PWModel with this activity as both its context and its PWPresenter callback. The presenter
 * methods supply the phone and the new password, show toasts and close the screen. On the next
 * button, onClick checks the input in a fixed order: the old password is filled in, it matches the
 * stored "password" value, the new-password fields are filled, and the two new fields are equal.
 * Only when all of these pass does it call pwModel.modifyPW; any failed check shows a toast
 * instead.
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
import com.ac.one_number_pass.data.entity.LoginEntity;
import com.ac.one_number_pass.model.PWModel;
import com.ac.one_number_pass.presenter.PWPresenter;
import com.ac.one_number_pass.util.CustomTools;

public class AlterPwdActivity extends AppCompatActivity implements PWPresenter {
    private MyApplication app;
    private PWModel pwModel;
    TextView title;
    ImageView back;
    EditText edPwd;
    EditText edNewPwd;
    EditText edNewPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alter_pwd);
        // Binding must come before initView, because initView uses the title and back fields that
        // ButterKnife fills.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        app = MyApplication.getInstance();
        // Passing this activity twice makes it both the Android context and the receiver of the
        // model's presenter callbacks.
        pwModel = new PWModel(this, this);
    }

    private void initView() {
        title.setText("修改密码");
        back.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPhone() {
        // The phone number is not entered on this screen; it is read from the app's stored
        // "FirstPhoneNum" value.
        return app.getValue("FirstPhoneNum");
    }

    @Override
    public String getCode() {
        return null;
    }

    @Override
    public String getPassWord() {
        // Returns the confirmation field; when modifyPW is reached through onClick, its text has
        // already been checked equal to edNewPwd.
        return edNewPwdAgain.getText().toString();
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }

    @Override
    public void toLogin() {
        // Leaving for login only finishes this screen, so the user returns to the previous
        // activity in the back stack.
        finish();
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void registerSuccuess(LoginEntity loginEntity) {

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // The empty check uses the raw text, but the stored-password comparison below uses
                // the trimmed text. For example, an input of "abc " passes this check and is then
                // compared as "abc".
                if (!edPwd.getText().toString().equals("")) {
                    if (app.getValue("password").equals(edPwd.getText().toString().trim())) {
                        if (!edNewPwd.getText().toString().isEmpty() || !edNewPwdAgain.getText().toString().isEmpty()) {
                            // This comparison is done on the untrimmed text, so new passwords that
                            // differ only in spaces do not match.
                            if (edNewPwd.getText().toString().equals(edNewPwdAgain.getText().toString())) {
                                pwModel.modifyPW();
                            } else {
                                showToast("请检查新密码是否一致");
                            }
                        } else {
                            showToast("请完整填写信息");
                        }
                    } else {
                        showToast("原密码错误");
                    }
                } else {
                    showToast("请输入原密码");
                }
                break;
            case R.id.tv_forget:
                //跳转到找回密码
                app.addActivity(this,1);
                startActivity(new Intent(this, FindPWActivity.class));
                break;
            case R.id.iv_clean:
                // Each clear icon empties exactly one field and leaves the other two unchanged.
                edPwd.setText("");
                break;
            case R.id.iv_clean_new_pwd:
                edNewPwd.setText("");
                break;
            case R.id.iv_clean_new_pwd_again:
                edNewPwdAgain.setText("");
                break;
        }
    }
}
