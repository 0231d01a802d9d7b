/*
 * Shows the settings menu. initView fills the toolbar and the version label from values in
 * MyApplication, and it shows a tip dot when a new-system-message flag is stored. onClick, reached
 * through the generated view binder, opens one screen per row and clears that flag when the
 * notices row is opened. The last row starts a version check in CheckVersionModel, which has this
 * activity as its presenter, so results come back through showToast and appUpdate. appUpdate then
 * launches an APK download.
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
import com.ac.one_number_pass.data.entity.CheckAppVersionEntity;
import com.ac.one_number_pass.model.CheckVersionModel;
import com.ac.one_number_pass.presenter.CheckVersionPresenter;
import com.ac.one_number_pass.util.CustomTools;
import com.ac.one_number_pass.view.activity.base.BaseActivity;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.NotificationBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class SettingActivity extends BaseActivity implements CheckVersionPresenter {

    TextView title;

    ImageView back;

    TextView versionName;

    ImageView ivTipsPoint;

    MyApplication app;
    private CheckVersionModel checkVersionModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Must follow setContentView, because the binder looks views up in the inflated layout,
        // and must come before initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("设置");
        back.setVisibility(View.VISIBLE);
        app = MyApplication.getInstance();
        versionName.setText("v" + app.getValue("appLocalVersion"));
        // This activity is passed as both context and CheckVersionPresenter, which ties the
        // model's callbacks to the methods below.
        checkVersionModel = new CheckVersionModel(this, this);

        // The null test keeps equals from failing when the flag was never stored. Only the exact
        // string "true" shows the dot; in every other case its visibility is left as the layout
        // set it.
        if (app.getValue("newsystemmessage") != null) {
            if (app.getValue("newsystemmessage").equals("true"))
                ivTipsPoint.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolBar_back:
                onBackPressed();
                break;
            case R.id.setting_re1:
                startActivity(new Intent(this, AccountSettingsActivity.class));
                break;
            case R.id.setting_re2:
                startActivity(new Intent(this, NoticeActivity.class));
                // Hiding the dot and storing "false" together keep the dot hidden on later visits
                // too, since initView then finds no "true".
                ivTipsPoint.setVisibility(View.GONE);
                app.setValue("newsystemmessage", "false");
                break;
            case R.id.setting_re3:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.setting_re4:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.setting_re5:
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            case R.id.setting_re6:
                startActivity(new Intent(this, PrivacyPolicyActivity.class));
                break;
            case R.id.setting_re7:
                checkVersionModel.checkVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        CustomTools.showToast(this, msg);
    }

    @Override
    public void appUpdate(CheckAppVersionEntity.DataBean dataBean) {
        // Starts a download-only check using the URL and remark from the server's data.
        // setShowDownloadingDialog(false) turns off the in-app progress dialog, so the
        // notification built below is the download's only visible trace.
        AllenVersionChecker
                .getInstance()
                .downloadOnly(
                        UIData.create()
                                .setDownloadUrl(dataBean.getApkHttpURL())
                                .setContent("建议立即更新使用\n" +
                                        "更新内容：\n"
                                        + "\t\t" + dataBean.getApkRemark())
                                .setTitle("发现新版本"))
                .setShowDownloadingDialog(false)
                .setNotificationBuilder(
                        NotificationBuilder.create()
                                .setRingtone(true)
                                .setIcon(R.mipmap.logo)
                                .setTicker("开始下载")
                                .setContentTitle("版本更新")
                                .setContentText("一号通新版本下载")
                ).excuteMission(this);
    }
}
