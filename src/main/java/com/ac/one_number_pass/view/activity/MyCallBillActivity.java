/*
 * Shows the call-bill screen. After binding views, it makes the toolbar back button visible and
 * sets the title. initView does nothing, so the empty-bill placeholder keeps whatever visibility
 * the layout gives it.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

public class MyCallBillActivity extends BaseActivity {


    ImageView back;
    TextView title;
    LinearLayout llNullCallBill;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_call_bill);
        // Binding must happen before init, because init dereferences back and title.
        ButterKnife.bind(this);
        init();
        initView();
    }

    private void init() {
        back.setVisibility(View.VISIBLE);
        title.setText("我的话单");
    }

    private void initView() {

    }
}
