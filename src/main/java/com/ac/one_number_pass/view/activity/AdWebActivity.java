/*
 * Loads the address from the url extra into a WebView titled by the title extra, after turning on
 * JavaScript, zoom, wide viewport, and DOM and database storage.
 */
package com.ac.one_number_pass.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.view.activity.base.BaseActivity;

/**
 * 广告页：在WebView中打开横幅的链接
 */
public class AdWebActivity extends BaseActivity {
    TextView title;
    ImageView back;
    WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_web);
        ButterKnife.bind(this);
        // A missing title extra gives null, which leaves the title blank.
        title.setText(getIntent().getStringExtra("title"));
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport plus overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // 在本页内打开链接
        wv.setWebViewClient(new WebViewClient());
        // The settings are applied before loadUrl, so the first page already uses them.
        wv.loadUrl(getIntent().getStringExtra("url"));
    }
}
