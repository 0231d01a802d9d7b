/*
 * A screen with a fixed title, a back arrow that closes it, and the installed version name
 * prefixed with v.
 */
package com.ac.one_number_pass.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

/**
 * 关于我们：应用名和版本号
 */
public class AboutActivity extends BaseActivity {
    TextView title, tvVersion;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView, since the binder looks the views up in the layout just set.
        ButterKnife.bind(this);
        title.setText("关于我们");
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            // For versionName 1.2.0 the text reads v1.2.0; if the package lookup fails, the label
            // keeps its layout text.
            tvVersion.setText("v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
