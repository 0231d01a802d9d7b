/*
 * Shows the service agreement: HTML text read from an asset is rendered into one TextView, under a
 * title and a back arrow that closes the screen.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.util.FileUtils;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

public class AgreementActivity extends BaseActivity {

    TextView title;
    ImageView back;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        title.setText("服务协议");
        // Read on the main thread during onCreate; if the asset fails to load, FileUtils returns
        // an empty string and the view shows nothing.
        tv.setText(Html.fromHtml(FileUtils.getAssetsFile(this, "服务协议.txt")));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
