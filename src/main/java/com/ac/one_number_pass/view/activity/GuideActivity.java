/*
 * Shows a first-launch guide: a pager of four bundled images whose layout button calls click(),
 * which opens the login screen and finishes this screen.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.adapter.VpAdaper;

/**
 * 首次启动的引导页，立即体验进入登录
 */
public class GuideActivity extends BaseActivity {
    ViewPager vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Images go to the adapter in page order, one page per resource id.
        vp.setAdapter(new VpAdaper(this, new int[]{R.mipmap.logo, R.mipmap.keybroadout, R.mipmap.contacts2, R.mipmap.center2}));
    }

    public void click(View v) {
        // Finishing here takes the guide off the back stack, so pressing back on login does not
        // return to it.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
