/*
 * Robolectric tests drive the app's content screens end to end. Each test logs in or starts a
 * single screen, acts on its views as a user would, and checks what the screens show, what they
 * store in preferences and what reached the replacement server. Most tests begin with main(),
 * which logs in through the splash screen and waits for the account to be stored. They then move
 * between screens by clicking view ids and wait with until and untilTop for asynchronous results.
 * Private helpers send push broadcasts, read the showing dialog's texts, tap rows by their text
 * and feed raw touch events to switches.
 */
package com.ac.one_number_pass;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ac.one_number_pass.util.SingleToastUtil;
import com.ac.one_number_pass.view.activity.AboutActivity;
import com.ac.one_number_pass.view.activity.AdWebActivity;
import com.ac.one_number_pass.view.activity.AgreementActivity;
import com.ac.one_number_pass.view.activity.ExitActivity;
import com.ac.one_number_pass.view.activity.FeedBackActivity;
import com.ac.one_number_pass.view.activity.FriendActivity;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.MyCallBillActivity;
import com.ac.one_number_pass.view.activity.PermissionActivity;
import com.ac.one_number_pass.view.activity.PrivacyPolicyActivity;
import com.ac.one_number_pass.view.activity.RegisterActivity;
import com.ac.one_number_pass.view.activity.SettingActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;
import com.ac.one_number_pass.view.activity.UserGuideActivity;
import com.ac.one_number_pass.view.activity.UserGuideMoreActivity;
import com.ac.one_number_pass.view.activity.WebActivity;
import com.ac.one_number_pass.view.adapter.VpAdaper;
import com.ac.one_number_pass.view.myview.DoubleWaveView2;
import com.ac.one_number_pass.view.myview.MyToast;
import com.ac.one_number_pass.view.myview.SelectCountryPopup;
import com.ac.one_number_pass.view.myview.SwitchView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25 ads and bulletin, J27 push, J28 help centre, J29 feedback, J30 update check, J31 device upload, J32 keypad
 * settings, J34 invite, J36 information pages, J38 connectivity, J39 helper screens and widgets. */
public class ContentJobsTest extends AppTest {
    @Test
    public void bannerOpensTheAdPageAndTheBulletinScrollsOnTheKeypad() throws Exception {
        main();
        // The bulletin bar is shown only once the main screen has its data, so the test waits for
        // it before reading the scrolling text.
        until("bulletin", () -> host.top().findViewById(R.id.ll_bulletin).isShown());
        assertEquals("欢迎使用一号通，国际通话低至0.10元/分钟", text(R.id.mt2));
        // The banner's first child is its ViewPager; ads arrive asynchronously, so the next line
        // waits until the pager holds pages before the first one is clicked.
        ViewPager pager = (ViewPager) ((ViewGroup) host.top().findViewById(R.id.banner)).getChildAt(0);
        until("ads", () -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        AdWebActivity ad = untilTop(AdWebActivity.class);
        // The ad page is checked through the last URL its WebView loaded, not through rendered
        // content.
        String url = shadowOf((WebView) ad.findViewById(R.id.ad_wv)).getLastLoadedUrl();
        // The page shown belongs to the ad whose title the screen shows.
        assertEquals("http://127.0.0.1:" + Host.server.port() + "/img/ad/" + ("一号通，一个号码通全球".equals(text(R.id.toolBar_title)) ? 1 : 2) + ".png", url);
    }

    @Test
    public void pushShowsTheRedDotAndOpeningItShowsTheMemberCentre() {
        MainActivity main = main();
        // A received notification should set the "newsystemmessage" preference to "true" and show
        // the red dot on the main screen without being opened.
        push("NOTIFICATION_RECEIVED");
        assertEquals("true", app.getValue("newsystemmessage"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_tips_point).getVisibility());
        push("NOTIFICATION_OPENED");
        // Opening the notification should bring MainActivity forward on pager page 3, which the
        // wait label calls the member centre.
        until("member centre", () -> host.top() instanceof MainActivity && tab() == 3);
    }

    @Test
    public void openingAPushWhileTheAppIsNotRunningStartsItAtTheMemberCentre() {
        loggedIn("13800000001");
        // An empty process list makes the app look as if it is not running, so opening the push
        // has to start it from scratch.
        shadowOf((ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
        push("NOTIFICATION_OPENED");
        untilTop(MainActivity.class);
        // The type "0" sent in the push's EXTRA JSON reaches the started MainActivity as this
        // string extra.
        assertEquals("0", host.top().getIntent().getStringExtra("jpushreceriver_notification_type_extra_key"));
        // The account is stored only after automatic login, so this proves the cold start logged
        // in before it switched tabs.
        assertEquals("10001", app.getValue("account"));
        until("member centre", () -> tab() == 3);
    }

    @Test
    public void helpCentreShowsHotQuestionsTheAnswerAndTheFullList() {
        start(SettingActivity.class);
        click(R.id.setting_re5);
        untilTop(UserGuideActivity.class);
        until("questions", () -> screen().contains("什么是一号通号码？"));
        assertFalse(screen().contains("如何充值话费？"));
        tap("什么是一号通号码？");
        untilTop(WebActivity.class);
        // The title is the question cut short: the 9-character question keeps its first 8
        // characters followed by "...".
        assertEquals("什么是一号通号码...", text(R.id.toolBar_title));
        assertEquals("一号通号码是您在海外的本地号码，来电会转接到您的手机。", text(R.id.tv).trim());
        click(R.id.toolBar_back);
        click(R.id.rl_more);
        untilTop(UserGuideMoreActivity.class);
        until("all questions", () -> screen().contains("如何充值话费？"));
    }

    @Test
    public void feedbackWithOnlyAPictureReachesTheServer() throws Exception {
        app.setValue("account", "10001");
        FeedBackActivity a = start(FeedBackActivity.class);
        click(R.id.feedback_tv_commit);
        // Committing with neither text nor picture must be refused before anything is sent.
        untilToast("请填写你想反馈的内容或者图片");
        ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent pick = shadowOf(host.app).getNextStartedActivity();
        File png = new File(host.app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A real 60x40 PNG is written so the activity has a decodable image to take as the
            // picked file.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        host.run(100);
        // getPath() lists the images the screen holds; the first entry is the picked file as the
        // screen keeps it.
        File picked = new File(a.getPath().get(0));
        byte[] photo = Files.readAllBytes(picked.toPath());
        click(R.id.feedback_tv_commit);
        untilToast("请填写你的电子邮箱");
        type(R.id.feedback_ed_mail, "user@example");
        click(R.id.feedback_tv_commit);
        untilToast("请填写正确的电子邮箱");
        type(R.id.feedback_ed_mail, "user@example.com");
        click(R.id.feedback_tv_commit);
        until("confirmation", () -> dialog().contains("您的反馈已提交，我们将会认真处理"));
        // The server keeps received feedback in a list; the first entry is this submission.
        JsonObject sent = (JsonObject) ((List<?>) server("feedback")).get(0);
        assertEquals("user@example.com", sent.get("email").getAsString());
        assertEquals("10001", sent.get("account").getAsString());
        assertEquals(1, sent.getAsJsonArray("files").size());
        assertArrayEquals("the picked photo stays as it was", photo, Files.readAllBytes(picked.toPath()));
    }

    @Test
    public void updateIsOfferedAtStartAndFromTheSettings() {
        main();
        until("update at start", () -> dialog().contains("发现新版本"));
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        click(R.id.center);
        click(R.id.center_rel8);
        untilTop(SettingActivity.class);
        click(R.id.setting_re7);
        until("update from settings", () -> ShadowDialog.getLatestDialog() != first && dialog().contains("发现新版本"));
        assertTrue(dialog().contains("修复已知问题"));
    }

    @Test
    public void deviceAndLocationReachTheServer() throws Exception {
        LocationManager lm = (LocationManager) host.app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.25);
        l.setLongitude(114.5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        main();
        // The main looper's clock is moved 21 seconds ahead before the upload is awaited.
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        // The account record is taken before the upload; the wait on the next line depends on the
        // server adding "device" to this same object.
        JsonObject account = (JsonObject) ((List<?>) server("accounts")).get(0);
        until("upload", () -> account.has("device"));
        JsonObject d = account.getAsJsonObject("device");
        assertEquals("22.25", d.get("latitude").getAsString());
        assertEquals("114.5", d.get("longitude").getAsString());
        assertEquals(Build.MODEL, d.get("phonemodel").getAsString());
        // Only the "ip:" prefix is checked, since the rest of the address depends on the
        // environment.
        assertTrue(d.get("ip").getAsString().startsWith("ip:"));
    }

    @Test
    public void keypadSoundAndVibrationSwitchesAreRemembered() {
        // ExitActivity holds the keypad sound and vibration switches.
        start(ExitActivity.class);
        touch(host.top().findViewById(R.id.sv_voice));
        touch(host.top().findViewById(R.id.sv_vibrate));
        // The default passed is true, so reading false proves that the tap stored "off" rather
        // than leaving the key unset.
        assertFalse(host.app.getSharedPreferences("voicesp", 0).getBoolean("voicesp", true));
        assertFalse(host.app.getSharedPreferences("vibratesp", 0).getBoolean("vibratesp", true));
        View voice = host.top().findViewById(R.id.sv_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A touch that is cancelled must not toggle the switch, so both its state and the stored
        // value stay off.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertFalse(((SwitchView) voice).getSelectState());
        assertFalse(host.app.getSharedPreferences("voicesp", 0).getBoolean("voicesp", true));
        click(R.id.toolBar_back);
        // A fresh ExitActivity must read the stored values back, and both switches show off.
        start(ExitActivity.class);
        assertFalse(((SwitchView) host.top().findViewById(R.id.sv_voice)).getSelectState());
        assertFalse(((SwitchView) host.top().findViewById(R.id.sv_vibrate)).getSelectState());
    }

    @Test
    public void inviteShowsTheRecommendCodeAndSharesTheServerText() {
        main();
        click(R.id.center);
        click(R.id.center_rel3);
        untilTop(FriendActivity.class);
        assertEquals("我的推荐码：A8K3Q2", text(R.id.friend_code));
        // The share text comes from the server after the code is shown, so it is awaited
        // separately.
        until("share text", () -> text(R.id.friend_content).contains("A8K3Q2"));
        assertEquals("一号通", text(R.id.friend_title));
        host.top().findViewById(R.id.friend_share).performClick();
        // The share goes through a chooser, and the SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(host.app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the screen's content followed by a space and the app download link
        // built from the server's port.
        assertEquals(text(R.id.friend_content) + " http://127.0.0.1:" + Host.server.port() + "/download/app.apk",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aboutPrivacyAndAgreementPagesShowTheirText() {
        start(SettingActivity.class);
        click(R.id.setting_re4);
        untilTop(AboutActivity.class);
        assertEquals("关于我们", text(R.id.toolBar_title));
        assertEquals("v1.0", text(R.id.about_version));
        click(R.id.toolBar_back);
        click(R.id.setting_re6);
        untilTop(PrivacyPolicyActivity.class);
        assertTrue(text(R.id.tv).contains("不会向第三方出售您的个人信息"));
        // The agreement is reached from the registration screen rather than from the settings.
        start(RegisterActivity.class);
        click(R.id.tv_agreement);
        untilTop(AgreementActivity.class);
        assertEquals("服务协议", text(R.id.toolBar_title));
        assertTrue(text(R.id.tv).contains("注册或使用本应用即表示您同意本协议"));
    }

    @Test
    public void networkLossShowsTheBannerAndItsReturnHidesIt() {
        main();
        NetworkInfo net = network(null);
        assertTrue(host.top().findViewById(R.id.ll_network_error).isShown());
        app.remove("ip");
        network(net);
        assertFalse(host.top().findViewById(R.id.ll_network_error).isShown());
        assertTrue(app.getValue("ip").startsWith("ip:"));
    }

    @Test
    public void helperScreensAndWidgetsWorkWhenCalled() {
        Activity a = start(MyCallBillActivity.class);
        assertEquals("我的话单", text(R.id.toolBar_title));
        // The permission screen is started for a result with CAMERA; the next line launches it
        // from the recorded intent and expects it to finish at once with result code 110.
        PermissionActivity.startActivityForResult(a, 7, new String[]{android.Manifest.permission.CAMERA});
        Activity p = host.launch(PermissionActivity.class, shadowOf(host.app).getNextStartedActivity());
        assertTrue(p.isFinishing());
        assertEquals(110, shadowOf(p).getResultCode());

        List<String> picked = new ArrayList<>();
        // Each button gets its own listener that appends one name, so the list shows exactly which
        // button fired.
        SelectCountryPopup popup = new SelectCountryPopup(a, v -> picked.add("中国"), v -> picked.add("香港"), v -> picked.add("美国"));
        popup.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        popup.getContentView().findViewById(R.id.bt_hk).performClick();
        assertEquals("[香港]", picked.toString());
        popup.getContentView().findViewById(R.id.bt_cancel).performClick();
        assertFalse(popup.isShowing());

        MyToast.createSignToast().showToast(a, null, "签到成功");
        assertEquals("签到成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        ViewGroup content = a.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // Given the content view as a parent, the toast's view must still not be attached there;
        // the child count before and after proves nothing was added.
        MyToast.createSignToast().showToast(a, content, "已签到");
        assertNull(ShadowToast.getLatestToast().getView().getParent());
        assertEquals(children, content.getChildCount());
        assertEquals("已签到", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        SingleToastUtil.showToast(a, "一");
        SingleToastUtil.showToast(a, "二");
        // Two quick calls leave one toast showing the later text.
        assertEquals("二", ShadowToast.getTextOfLatestToast());

        List<Float> ys = new ArrayList<>();
        DoubleWaveView2 wave = new DoubleWaveView2(a);
        wave.setOnWaveAnimationListener(ys::add);
        wave.layout(0, 0, 200, 40);
        // Drawing the 40-pixel-high wave once should report 11 heights, each between 8 and 32,
        // which leaves an 8-pixel margin at top and bottom.
        wave.draw(new Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888)));
        assertEquals(11, ys.size());
        for (float y : ys) assertTrue(y >= 8 && y <= 32);

        VpAdaper vp = new VpAdaper(a, new int[]{R.mipmap.logo, R.mipmap.back});
        // Position 7 over two images yields the second one, as 7 mod 2 is 1.
        ImageView page = (ImageView) vp.instantiateItem(new FrameLayout(a), 7);
        assertEquals(R.mipmap.back, shadowOf(page.getDrawable()).getCreatedFromResId());
    }

    /**
     * Logs in as 13800000001 through the splash screen and returns only after the account id 10001
     * is stored, so callers can rely on a completed login.
     */
    private MainActivity main() {
        loggedIn("13800000001");
        start(SplashActivity.class);
        MainActivity m = untilTop(MainActivity.class);
        until("login", () -> "10001".equals(app.getValue("account")));
        return m;
    }

    private int tab() {
        // Returns the current page of the main screen's pager; the tests treat page 3 as the
        // member centre.
        return ((ViewPager) host.top().findViewById(R.id.customview)).getCurrentItem();
    }

    /** A notification broadcast as the push service sends it. */
    private void push(String action) {
        // The action is appended to the push service's prefix, and the category is set to the
        // app's package so that its receiver matches. A fixed id, alert text and EXTRA of type "0"
        // follow, and host.run(100) then processes the receiver's work before the caller asserts.
        host.app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).addCategory(host.app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1001).putExtra("cn.jpush.android.ALERT", "您已成功充值话费50元")
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"0\"}"));
        host.run(100);
    }

    /** The texts of the showing dialog. */
    private String dialog() {
        // With no dialog, or a dismissed one, the result is an empty string, so contains() checks
        // keep failing until a dialog is shown.
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> t = new ArrayList<>();
        if (d != null && d.isShowing()) Host.texts(d.getWindow().getDecorView(), t);
        return String.join("|", t);
    }

    /** Clicks the row that shows the text. */
    private void tap(String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches on contained text, not on equal text; the double cast only
        // satisfies its ArrayList parameter.
        host.top().getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.get(0);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        host.run(100);
    }

    private void touch(View v) {
        // Sends a down and an up event 50 ms apart at (5,5), inside the view, which is the pair a
        // finger tap produces.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
