/*
 * Shows the privacy policy screen. After the layout is bound, it sets the toolbar title, reads a
 * text file from assets, renders it as HTML in the text view and makes the back arrow close the
 * screen.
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

public class PrivacyPolicyActivity extends BaseActivity {

    TextView title;
    ImageView back;
    TextView tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        // Binding must come before any field access below, since title, back and tv stay null
        // until then.
        ButterKnife.bind(this);
        title.setText("隐私政策");
        String readtext=FileUtils.getAssetsFile(this,"隐私政策.txt");
        tv.setText(Html.fromHtml(readtext));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
