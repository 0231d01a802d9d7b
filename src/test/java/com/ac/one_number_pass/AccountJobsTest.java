/*
 * Robolectric tests that drive the account screens end to end through an AppTest base. They type
 * into fields, tap views, wait for the expected screen or toast, and then check values the app
 * stored and the size of the screen stack. The first group follows whole tasks: first launch,
 * registration, password reset and change, phone and forwarding-number changes, forced re-login
 * and logout. The second group checks the validation toasts each form shows, in order. Private
 * helpers seed a logged-in account, read sent codes through Host.server and post directly to the
 * API.
 */
package com.ac.one_number_pass;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ac.one_number_pass.view.activity.AccountSettingsActivity;
import com.ac.one_number_pass.view.activity.AgreementActivity;
import com.ac.one_number_pass.view.activity.AlterPwdActivity;
import com.ac.one_number_pass.view.activity.ChangePhoneActivity;
import com.ac.one_number_pass.view.activity.CheckCodeActivity;
import com.ac.one_number_pass.view.activity.DialogActivity;
import com.ac.one_number_pass.view.activity.ExitActivity;
import com.ac.one_number_pass.view.activity.FillPWActivity;
import com.ac.one_number_pass.view.activity.FindPWActivity;
import com.ac.one_number_pass.view.activity.GuideActivity;
import com.ac.one_number_pass.view.activity.LoginActivity;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.NewAlterPhoneActivity;
import com.ac.one_number_pass.view.activity.PhoneCheckActivity;
import com.ac.one_number_pass.view.activity.PrivacyPolicyActivity;
import com.ac.one_number_pass.view.activity.RegisterActivity;
import com.ac.one_number_pass.view.activity.SelectPhoneNumActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;
import com.ac.one_number_pass.view.activity.SwitchPhoneActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;
import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J1, J4–J8, J15, J33, J35 (account jobs) and the input and server checks they rest on. */
public class AccountJobsTest extends AppTest {

    // ---- jobs ----

    @Test
    public void firstLaunchAgreementLinksThenGuideThenLogin() {
        // First launch. The agreement dialog's two links open the agreement and privacy screens,
        // and back returns to splash each time. Agreeing stores agree_service under firstStart and
        // shows the guide, whose start button leaves login as the only screen.
        start(SplashActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView tv = d.findViewById(R.id.tv_service);
        link(tv, "服务协议");
        assertEquals("服务协议", text(untilTop(AgreementActivity.class), R.id.toolBar_title));
        click(R.id.toolBar_back);
        link(tv, "隐私政策");
        assertEquals("隐私政策", text(untilTop(PrivacyPolicyActivity.class), R.id.toolBar_title));
        click(R.id.toolBar_back);
        untilTop(SplashActivity.class);
        d.findViewById(R.id.bt_agree).performClick();
        untilTop(GuideActivity.class);
        assertTrue(host.app.getSharedPreferences("firstStart", Context.MODE_PRIVATE).getBoolean("agree_service", false));
        click(R.id.guide_start);
        untilTop(LoginActivity.class);
        assertEquals(1, host.stack.size());
    }

    @Test
    public void registerWithCodeReferralAndPasswordLogsTheNewAccountIn() {
        // Registration. The phone typed at login carries over, and a real code plus a referral
        // lead to the password screen with the referral passed as an extra. Finishing lands on
        // number selection with action 0. until then waits for the new account's login to complete
        // before the stored account, phone, password and balance are checked.
        start(LoginActivity.class);
        type(R.id.login_edPhone, "13900000001");
        click(R.id.login_register);
        untilTop(RegisterActivity.class);
        assertEquals("13900000001", text(R.id.register_edPhone));
        type(R.id.register_edCode, sms(R.id.register_tvgetCode, "13900000001"));
        type(R.id.register_referralCode, "A8K3Q2");
        click(R.id.cb);
        click(R.id.register_btNext);
        FillPWActivity f = untilTop(FillPWActivity.class);
        assertEquals("A8K3Q2", f.getIntent().getStringExtra("referralCode"));
        type(R.id.fillpw_newpw, "654321");
        type(R.id.fillpw_surepw, "654321");
        click(R.id.fillpw_finish);
        assertEquals(0, untilTop(SelectPhoneNumActivity.class).getIntent().getIntExtra("action", -1));
        until("new account", () -> "10004".equals(app.getValue("account")));
        assertEquals("13900000001", app.getValue("FirstPhoneNum"));
        assertEquals("654321", app.getValue("password"));
        assertEquals("5.00", app.getValue("balance"));
        assertEquals(1, host.stack.size());
    }

    @Test
    public void resetForgottenPasswordFromLoginThenLogInWithIt() {
        start(LoginActivity.class);
        click(R.id.login_forget);
        untilTop(FindPWActivity.class);
        type(R.id.findpw_edPhone, "13800000002");
        type(R.id.register_edCode, sms(R.id.findpw_tvgetCode, "13800000002"));
        click(R.id.findpw_next);
        assertEquals(0, untilTop(FillPWActivity.class).getIntent().getIntExtra("action", -1));
        type(R.id.fillpw_newpw, "654321");
        type(R.id.fillpw_surepw, "654321");
        click(R.id.fillpw_finish);
        untilTop(LoginActivity.class);
        untilToast("修改密码成功");
        assertEquals("654321", app.getValue("password"));
        login("13800000002", "654321");
    }

    @Test
    public void changePasswordThenLogInWithTheNewOne() {
        // The old password 123456 matches the value the rule test below expects after loggedIn.
        // After the change the screen closes, leaving no screen, and the new password logs in from
        // a fresh login screen.
        loggedIn("13800000002");
        start(AlterPwdActivity.class);
        type(R.id.ed_pwd, "123456");
        type(R.id.ed_new_pwd, "654321");
        type(R.id.ed_new_pwd_again, "654321");
        click(R.id.tv_next);
        untilToast("修改密码成功");
        until("closed", () -> host.top() == null);
        assertEquals("654321", app.getValue("password"));
        start(LoginActivity.class);
        login("13800000002", "654321");
    }

    @Test
    public void changeLoginPhoneWithBothCodesLeadsToLoginWithTheNewPhone() {
        // The old phone from the extra is shown, the first code goes to it and the second goes to
        // the new phone. Success returns to a lone login screen with the new phone filled in and
        // the account and password cleared. The new phone then logs in with the unchanged
        // password.
        account("10002", "13800000002");
        start(ChangePhoneActivity.class, new Intent(host.app, ChangePhoneActivity.class).putExtra("phone", "13800000002"));
        assertEquals("13800000002", text(R.id.oldPhone));
        click(R.id.changePhone);
        untilTop(CheckCodeActivity.class);
        assertEquals("点击“发送”发送验证码到13800000002", text(R.id.tv_info));
        type(R.id.ed_code, sms(R.id.tv_send_msg, "13800000002"));
        assertEquals("验证码已发送到13800000002，请查收！", text(R.id.tv_info));
        click(R.id.tv_next);
        untilTop(NewAlterPhoneActivity.class);
        type(R.id.ed_phone, "13900000002");
        type(R.id.ed_code, sms(R.id.tv_send_msg, "13900000002"));
        click(R.id.tv_next);
        untilTop(LoginActivity.class);
        untilToast("更换成功");
        assertEquals(1, host.stack.size());
        assertEquals("13900000002", text(R.id.login_edPhone));
        assertNull(app.getValue("account"));
        assertNull(app.getValue("password"));
        login("13900000002", "123456");
    }

    @Test
    public void changeForwardingNumberFromAccountSettings() {
        // Changing the forwarding number first needs a code sent to the current one. That opens
        // SwitchPhoneActivity with action 1 above the settings screen. A code for the new number
        // then returns to settings, which shows it, and stores it under SwitchThrough.
        account("10001", "13800000001");
        start(AccountSettingsActivity.class);
        assertEquals("13800000001", text(R.id.account_switch));
        click(R.id.account_change_switch);
        untilTop(PhoneCheckActivity.class);
        assertEquals("13800000001", text(R.id.tv_phone));
        type(R.id.edCode, sms(R.id.tvgetCode, "13800000001"));
        click(R.id.bt_next);
        assertEquals(1, untilTop(SwitchPhoneActivity.class).getIntent().getIntExtra("action", -1));
        assertEquals(2, host.stack.size());
        type(R.id.edPhone, "13900000003");
        type(R.id.edCode, sms(R.id.tvgetCode, "13900000003"));
        click(R.id.bt_next);
        untilTop(AccountSettingsActivity.class);
        assertEquals("13900000003", text(R.id.account_switch));
        assertEquals("13900000003", app.getValue("SwitchThrough"));
    }

    @Test
    public void firstForwardingSetupGoesToTheMainScreen() {
        // With action 0 the screen is a first-time setup: the own phone is prefilled, there is no
        // back button and the tips are shown. Confirming a new number goes to the main screen as
        // the only screen.
        account("10001", "13800000001");
        start(SwitchPhoneActivity.class, new Intent(host.app, SwitchPhoneActivity.class).putExtra("action", 0));
        assertEquals("13800000001", text(R.id.edPhone));
        assertFalse(host.top().findViewById(R.id.toolBar_back).isShown());
        assertTrue(host.top().findViewById(R.id.tv_tips).isShown());
        type(R.id.edPhone, "13900000004");
        type(R.id.edCode, sms(R.id.tvgetCode, "13900000004"));
        click(R.id.bt_next);
        untilTop(MainActivity.class);
        assertEquals(1, host.stack.size());
        assertEquals("13900000004", app.getValue("SwitchThrough"));
    }

    @Test
    public void firstForwardingSetupCanKeepTheOwnPhone() {
        // Tapping the tips instead keeps the login phone and stores it as DefaultSwitchThrough.
        account("10001", "13800000001");
        start(SwitchPhoneActivity.class, new Intent(host.app, SwitchPhoneActivity.class).putExtra("action", 0));
        click(R.id.tv_tips);
        untilTop(MainActivity.class);
        assertEquals("13800000001", app.getValue("DefaultSwitchThrough"));
    }

    @Test
    public void accountChangedElsewhereForcesReLogin() throws Exception {
        // Once login data has arrived, the one-number flag is turned off on the server directly.
        // Tapping the centre view then raises a dialog, and confirming it leads to a lone login
        // screen with the saved phone cleared.
        loggedIn("13800000001");
        start(SplashActivity.class);
        untilTop(MainActivity.class);
        until("login data", () -> "1".equals(app.getValue("ShowNo1Mobile")) && app.getValue("balance") != null);
        app.setValue("dialcountryabbr", "HK");
        // another device hides the one-number of this account
        post("WebAPIAccount/SetShowNo1Mobile", "account=10001&IsShowNo1Mobile=0");
        click(R.id.center);
        untilTop(DialogActivity.class);
        click(R.id.ensure);
        untilTop(LoginActivity.class);
        assertEquals(1, host.stack.size());
        assertNull(app.getValue("FirstPhoneNum"));
    }

    @Test
    public void logOutAfterConfirmingClosesAllAndOpensLoginWhereTheNextLoginRegistersAgain() {
        // Logout from the exit screen goes through a confirm dialog. Afterwards login is the only
        // screen, the phone and password are cleared and push is stopped. Logging in again shows
        // the registered status and resumes push.
        loggedIn("13800000001");
        start(SplashActivity.class);
        untilTop(MainActivity.class);
        until("registered", () -> "已注册".equals(text(R.id.tv_status)));
        start(AccountSettingsActivity.class);
        start(ExitActivity.class);
        click(R.id.tv_next);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定要退出登录吗？", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
        untilTop(LoginActivity.class);
        assertEquals(1, host.stack.size());
        assertNull(app.getValue("FirstPhoneNum"));
        assertNull(app.getValue("password"));
        assertTrue(JPushInterface.isPushStopped(host.app));
        type(R.id.login_edPhone, "13800000001");
        type(R.id.login_edPassword, "123456");
        click(R.id.login_btLogin);
        untilTop(MainActivity.class);
        until("registered again", () -> "已注册".equals(text(R.id.tv_status)));
        assertFalse(JPushInterface.isPushStopped(host.app));
    }

    @Test
    public void accountSettingsShowsTheAccountAndOpensItsScreens() {
        // Settings shows the phone and the validity string from stored values. It opens the
        // change-password screen and the change-phone screen, which receives the phone.
        account("10001", "13800000001");
        app.setValue("AccountValidityStr", "2030/01/01 00:00:00");
        start(AccountSettingsActivity.class);
        assertEquals("13800000001", text(R.id.account_phone));
        assertEquals("2030/01/01 00:00:00", text(R.id.account_validity));
        click(R.id.account_alter_pwd);
        untilTop(AlterPwdActivity.class);
        click(R.id.toolBar_back);
        untilTop(AccountSettingsActivity.class);
        click(R.id.account_change_phone);
        untilTop(ChangePhoneActivity.class);
        assertEquals("13800000001", text(R.id.oldPhone));
    }

    // ---- rules ----

    @Test
    public void registerChecksInputCodeAndReferral() {
        // Each press surfaces one check, in this order: missing phone, missing code, unchecked
        // agreement, wrong code and unknown referral. None of them leaves the screen.
        start(RegisterActivity.class);
        toast(R.id.register_tvgetCode, "请输入手机号码");
        type(R.id.register_edPhone, "13900000005");
        toast(R.id.register_btNext, "请输入短信验证码");
        type(R.id.register_edCode, "1");
        toast(R.id.register_btNext, "请阅读服务协议并同意");
        click(R.id.cb);
        String code = sms(R.id.register_tvgetCode, "13900000005");
        // Chooses a wrong code that can never equal the real one, whatever that is.
        type(R.id.register_edCode, code.equals("000000") ? "111111" : "000000");
        toast(R.id.register_btNext, "验证码错误");
        type(R.id.register_edCode, code);
        type(R.id.register_referralCode, "ZZZZZZ");
        toast(R.id.register_btNext, "推荐码不存在");
        host.run(200);
        assertTrue(host.top() instanceof RegisterActivity);
    }

    @Test
    public void registerCodeTappedTwiceBeforeTheReplyCountsDownOnce() {
        // Two taps on send before the reply must start only one countdown. After 3 s of run time
        // the counter must still read 56 or more.
        start(RegisterActivity.class);
        type(R.id.register_edPhone, "13900000005");
        View send = host.top().findViewById(R.id.register_tvgetCode);
        send.performClick();
        // Idling the main looper between taps lets the first tap's handling run before the second
        // tap.
        ShadowLooper.idleMainLooper();
        send.performClick();
        until("countdown", () -> text(R.id.register_tvgetCode).matches("\\d+s"));
        host.run(3000);
        String left = text(R.id.register_tvgetCode);
        assertTrue(left, Integer.parseInt(left.replace("s", "")) >= 56);
    }

    @Test
    public void registerPasswordMustMatchAndHaveSixCharacters() {
        // Uses action 1 with an already registered phone. Mismatch is checked before length, and a
        // valid pair still fails because the phone is taken.
        start(FillPWActivity.class, new Intent(host.app, FillPWActivity.class)
                .putExtra("action", 1).putExtra("phone", "13800000001").putExtra("referralCode", ""));
        type(R.id.fillpw_newpw, "123456");
        type(R.id.fillpw_surepw, "123457");
        toast(R.id.fillpw_finish, "请确保两次输入的密码一致");
        type(R.id.fillpw_newpw, "12345");
        type(R.id.fillpw_surepw, "12345");
        toast(R.id.fillpw_finish, "密码不能少于6位");
        type(R.id.fillpw_newpw, "123456");
        type(R.id.fillpw_surepw, "123456");
        toast(R.id.fillpw_finish, "该手机号已注册");
        assertTrue(host.top() instanceof FillPWActivity);
    }

    @Test
    public void resetPasswordNeedsCodeAndRegisteredPhone() {
        // The code check runs first. A code request for an unregistered phone is then refused, and
        // no code is recorded for it.
        start(FindPWActivity.class);
        toast(R.id.findpw_next, "请填写短信验证码");
        type(R.id.findpw_edPhone, "13900000006");
        toast(R.id.findpw_tvgetCode, "该手机还未注册");
        assertNull(Host.server.lastCode("13900000006"));
    }

    @Test
    public void changePasswordChecksOldAndNewPasswords() {
        // Checks run in order: empty old password, wrong old password, incomplete new fields, then
        // mismatch. The stored password stays 123456 throughout.
        loggedIn("13800000002");
        start(AlterPwdActivity.class);
        toast(R.id.tv_next, "请输入原密码");
        type(R.id.ed_pwd, "111111");
        toast(R.id.tv_next, "原密码错误");
        type(R.id.ed_pwd, "123456");
        toast(R.id.tv_next, "请完整填写信息");
        type(R.id.ed_new_pwd, "654321");
        type(R.id.ed_new_pwd_again, "654320");
        toast(R.id.tv_next, "请检查新密码是否一致");
        assertEquals("123456", app.getValue("password"));
    }

    @Test
    public void changePhoneChecksCodePhoneAndTakenNumber() {
        // Covers the code check on the old phone. On the new-phone screen it then checks an empty
        // phone, a missing code and a number already in use, and the stored phone stays unchanged.
        account("10002", "13800000002");
        start(CheckCodeActivity.class, new Intent(host.app, CheckCodeActivity.class).putExtra("phone", "13800000002"));
        toast(R.id.tv_next, "请输入短信验证码");
        start(NewAlterPhoneActivity.class);
        toast(R.id.tv_send_msg, "请输入手机号码");
        type(R.id.ed_phone, "13800000001");
        toast(R.id.tv_next, "请输入短信验证码");
        type(R.id.ed_code, sms(R.id.tv_send_msg, "13800000001"));
        toast(R.id.tv_next, "该手机号已注册");
        assertEquals("13800000002", app.getValue("FirstPhoneNum"));
        assertTrue(host.top() instanceof NewAlterPhoneActivity);
    }

    @Test
    public void forwardingNumberChecksInputAndCode() {
        // With a wrong code, SwitchThrough keeps the empty value seeded by account.
        account("10001", "13800000001");
        start(PhoneCheckActivity.class);
        toast(R.id.bt_next, "请输入验证码");
        start(SwitchPhoneActivity.class, new Intent(host.app, SwitchPhoneActivity.class).putExtra("action", 1));
        toast(R.id.tvgetCode, "请输入手机号码");
        type(R.id.edPhone, "13900000007");
        toast(R.id.bt_next, "请输入短信验证码");
        type(R.id.edCode, "123456");
        toast(R.id.bt_next, "验证码错误");
        assertEquals("", app.getValue("SwitchThrough"));
        assertTrue(host.top() instanceof SwitchPhoneActivity);
    }

    // ---- helpers ----

    /** What a login of this account left on the device. */
    private void account(String account, String phone) {
        // Adds to loggedIn: the account id, balance, validity days, an empty forwarding number and
        // the one-number flag set to 1.
        loggedIn(phone);
        app.setValue("account", account);
        app.setValue("balance", "20.00");
        app.setValue("AccountValidityNo", "30");
        app.setValue("SwitchThrough", "");
        app.setValue("ShowNo1Mobile", "1");
    }

    /** Taps the send button, waits for the app to confirm and count down, and returns the code the server sent. */
    private String sms(int send, String phone) {
        // Clearing earlier toasts first keeps untilToast from matching a toast left by a previous
        // step.
        ShadowToast.reset();
        click(send);
        untilToast("验证码发送成功");
        until("countdown", () -> text(send).matches("\\d+s"));
        return Host.server.lastCode(phone);
    }

    private void toast(int id, String msg) {
        ShadowToast.reset();
        click(id);
        untilToast(msg);
    }

    private void login(String phone, String password) {
        type(R.id.login_edPhone, phone);
        type(R.id.login_edPassword, password);
        click(R.id.login_btLogin);
        // Login counts as done when number selection appears, which is where loginSuccess sends
        // accounts that are not bound.
        untilTop(SelectPhoneNumActivity.class);
    }

    private void link(TextView tv, String words) {
        // Finds the words in the text, clicks the ClickableSpan covering their first character,
        // then lets the opened screen settle.
        int at = tv.getText().toString().indexOf(words);
        ((Spanned) tv.getText()).getSpans(at, at + 1, ClickableSpan.class)[0].onClick(tv);
        host.run(100);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void post(String path, String form) throws Exception {
        // Sends a form POST to the path under the api.url system property, bypassing the app, and
        // requires HTTP 200.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
