/*
 * Shows the phone number passed in the "phone" extra. The change button hands that number on to
 * CheckCodeActivity, and the toolbar back arrow just goes back. Clicks arrive through the
 * ButterKnife binder, so bind must run before initView touches the views.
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
import com.ac.one_number_pass.view.activity.base.BaseActivity;

/**
 * 更换手机
 */
public class ChangePhoneActivity extends BaseActivity {
    TextView tvPhone;
    TextView title;
    ImageView back;
    private MyApplication app;
    private String phone;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.changePhone:
                // Passes this activity and 1 to app.addActivity. CheckCodeActivity.moveToNext
                // makes the same call before it opens the next screen.
                app.addActivity(this,1);
                Intent intent = new Intent(this, CheckCodeActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        title.setText("更换手机");
        initView();
    }

    private void initView() {
        back.setVisibility(View.VISIBLE);
        // phone stays null if the extra is missing, and tvPhone then shows empty text.
        phone = getIntent().getStringExtra("phone");
        app = MyApplication.getInstance();
        tvPhone.setText(phone);
    }
}
