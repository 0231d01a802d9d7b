/*
 * Displays the "title" and "context" intent extras. The title goes in the toolbar and is shortened
 * if long, and the context is rendered as HTML in a TextView.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.util.DebugUtil;

public class WebActivity extends AppCompatActivity {

    ImageView back;
    TextView title;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        back.setVisibility(View.VISIBLE);
        // Titles over 8 characters are cut to 8 and followed by "...". A 10-character title shows
        // 11 characters in all, and an 8-character title shows whole.
        if (getIntent().getStringExtra("title").length() > 8) {
            title.setText(getIntent().getStringExtra("title").substring(0, 8) + "...");
        } else {
            title.setText(getIntent().getStringExtra("title"));
        }
        String context = getIntent().getStringExtra("context");
        DebugUtil.debug(context);
        // Html.fromHtml turns the markup into styled text, so tags in the extra become formatting.
        tv.setText(Html.fromHtml(context));

    }

    public void Click(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
        }
    }
}
