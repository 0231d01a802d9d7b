/*
 * Hosts a web page for choosing a number inside a WebView and passes the country as the
 * NationalName query parameter. The page opens with Hong Kong and reloads with whatever country
 * SelectCountryActivity returns. It exposes MyJs to the page's scripts under the name "android". A
 * failed load blanks the page and shows a tap-to-retry panel, which reloads the default country.
 */
package com.ac.one_number_pass.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ac.one_number_pass.R;
import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.https.MyJs;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.ac.one_number_pass.view.myview.SelectCountryPopup;

public class SelectPhoneNumActivity extends BaseActivity {

    /**
     * The service.url system property can replace the base address; without it the built-in
     * default is used.
     */
    private static final String URL = System.getProperty("service.url", "http://www.service-host.example:82/PhoneNumChoose/index2");
    ImageView back;
    TextView title;
    LinearLayout llLoadError;
    private WebView wv;
    private SelectCountryPopup selectCountryPopup;
    private int SETACTIVITYBACKGROUND_LIGHT = 1;
    private int SETACTIVITYBACKGROUND_DARK = 2;
    /**
     * The handler sets the window's alpha on the main thread. msg.what of
     * SETACTIVITYBACKGROUND_LIGHT gives 1.0, and any other value gives 0.5.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if (msg.what == SETACTIVITYBACKGROUND_LIGHT) {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 1.0f;
                getWindow().setAttributes(wl);
            }else {
                WindowManager.LayoutParams wl = getWindow().getAttributes();
                wl.alpha = 0.5f;
                getWindow().setAttributes(wl);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_phone_num);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The back button stays hidden unless the caller passed action 1 or 2.
        if (getIntent().getIntExtra("action", -1) == 1 || getIntent().getIntExtra("action", -1) == 2) {
            back.setVisibility(View.VISIBLE);
        }
        title.setText("一号通选号");
        MyApplication.getInstance().addActivity(this, 1);
        wv = findViewById(R.id.wv);
        initWebView(wv);
        wv.loadUrl(URL+"?NationalName=香港");
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Loading empty HTML replaces the WebView's own error page before the retry panel
                // is shown.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                llLoadError.setVisibility(View.VISIBLE);
            }
        });
        wv.addJavascriptInterface(new MyJs(this), "android");
    }

    private void initWebView(WebView wv) {
        WebSettings webSettings = wv.getSettings();
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置支持文本字符集的类型
        webSettings.setDefaultTextEncodingName("utf-8");
        // 设置在 WebView 内是否可以使用 variety of built-in zoom mechanisms.
        webSettings.setSupportZoom(true);
        // 设置 是否使用 其内置的变焦机制 这个属性为false时，该WebView不可缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // 自适应屏
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        //设置是否允许执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        // DOM storage, database and app cache are turned on so the page can use its local storage.
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads only for a RESULT_OK result that carries data under
        // SELECT_COUNTRY_SETRESULECODE, and it uses the returned name as the new NationalName.
        if (data != null) {
            if (resultCode == RESULT_OK) {
                if (requestCode == SelectCountryActivity.SELECT_COUNTRY_SETRESULECODE) {
                    String selectCountry = data.getStringExtra("selectCountry");
                    wv.loadUrl(URL+"?NationalName="+selectCountry);
                }
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.ll_loaderror:
                // The panel is hidden before the reload so that a second failure can show it again
                // through onReceivedError.
                llLoadError.setVisibility(View.GONE);
                wv.loadUrl(URL+"?NationalName="+"香港");
                break;
        }
    }
}
