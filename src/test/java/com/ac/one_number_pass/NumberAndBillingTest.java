/*
 * Robolectric tests follow the paid flows: choosing and buying a number on the WebView page,
 * renewing it, topping up call credit, balance history, call bills and system messages.
 * numberPage() and center() log in through the splash screen and set the shared main field, which
 * in() needs to read fragment views. Number-page actions are driven by calling the page's
 * JavaScript bridge (MyJs) directly, and payment results by calling WXPayEntryActivity.onResp.
 * Server state is changed from outside: its API object is swapped by reflection to simulate a lost
 * network, a renewal is posted straight to the API, and the selection page is fetched over HTTP to
 * see whether a number is locked.
 */
package com.ac.one_number_pass;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ac.one_number_pass.https.MyJs;
import com.ac.one_number_pass.view.activity.BalanceActivity;
import com.ac.one_number_pass.view.activity.CallCostActivity;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.NoticeActivity;
import com.ac.one_number_pass.view.activity.PaySelectNumberFeeActivity;
import com.ac.one_number_pass.view.activity.SelectCountryActivity;
import com.ac.one_number_pass.view.activity.SelectPhoneNumActivity;
import com.ac.one_number_pass.view.activity.SettingActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;
import com.ac.one_number_pass.view.activity.SwitchPhoneActivity;
import com.ac.one_number_pass.view.activity.TicketActivity;
import com.ac.one_number_pass.view.fragment.CallFragment;
import com.ac.one_number_pass.view.fragment.CenterFragment;
import com.ac.one_number_pass.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import backend.ApiServer;
import host.Host;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9–J14, J21, J26: buying and renewing the one-number, paying, balance, bills and system messages. */
public class NumberAndBillingTest extends AppTest {
    /**
     * Main screen of the current test, set by center() or by the test itself; in() reads fragments
     * through it and cannot be used before it is set.
     */
    private MainActivity main;

    @Test
    public void buyNumberChosenOnThePagePayingFromBalance() {
        MyJs js = numberPage("13800000002");
        // Hong Kong is the default country, loaded before any choice is made.
        assertTrue(web().getLastLoadedUrl().endsWith("?NationalName=香港"));
        js.ChooseNational("");
        assertEquals(0, untilTop(SelectCountryActivity.class).getIntent().getIntExtra("action", -1));
        until("countries", () -> screen().contains("美国"));
        // The country list offers US and Hong Kong but not Japan; choosing China on the next line
        // returns to selection with the page reloaded for China.
        assertTrue(screen().contains("香港") && !screen().contains("日本"));
        tap("中国");
        untilTop(SelectPhoneNumActivity.class);
        assertTrue(web().getLastLoadedUrl().endsWith("?NationalName=中国"));
        // NextSetp passes the number, its fee ("0" here) and an id; the pay screen opens with
        // action 0 and the number is stored as "phone".
        js.NextSetp("17100001001", "0", "17101001");
        assertEquals(0, untilTop(PaySelectNumberFeeActivity.class).getIntent().getIntExtra("action", -1));
        assertEquals("17100001001", app.getValue("phone"));
        until("packages", () -> text(R.id.totalcost).equals("30.0元"));
        // The deduction button stays hidden until a package is chosen, and choosing the 10-yuan,
        // 7-day package offers a deduction of ¥10.0.
        assertFalse(host.top().findViewById(R.id.bt_deduction).isShown());
        tap("10元\n7天");
        assertEquals("使用话费抵扣 ¥10.0", text(R.id.tv_deduction));
        click(R.id.bt_deduction);
        confirm("是否用话费余额抵扣？");
        assertEquals(0, untilTop(SwitchPhoneActivity.class).getIntent().getIntExtra("action", -1));
        assertEquals("10.00", app.getValue("balance"));
    }

    @Test
    public void unpaidOrLockedNumberIsNotBought() {
        MyJs js = numberPage("13800000002");
        // An empty number is refused with a toast and the pay screen is not opened.
        js.NextSetp("", "0", "");
        untilToast("请选择一号通号码");
        js.NextSetp("85230001002", "20", "30001002");
        untilTop(PaySelectNumberFeeActivity.class);
        // A fee of "20" raises the total from the 30.0 seen with fee "0" to 50.0.
        until("packages", () -> text(R.id.totalcost).equals("50.0元"));
        assertEquals("20元", text(R.id.tv_selectPhoneFee));
        touch(R.id.sv_deduction);
        // Switching to deduction is refused because the balance cannot cover it.
        untilToast("余额不足以抵扣");
        click(R.id.finish);
        // A failed default payment must release the number, so the country page lists it again.
        untilToast("支付失败");
        until("number unlocked", () -> page("香港").contains("85230001002"));
        click(R.id.lin2);
        click(R.id.finish);
        untilToast("没有安装微信");
        // Choosing WeChat locks the number even though WeChat is missing, so the page stops
        // listing it and the next pay attempt reports it as locked.
        assertFalse(page("香港").contains("85230001002"));
        click(R.id.finish);
        untilToast("该号码已被锁定");
        click(R.id.toolBar_back);
        untilTop(SelectPhoneNumActivity.class);
        // Going back clears the stored number, so a failed purchase leaves no choice behind.
        assertNull(app.getValue("phone"));
    }

    @Test
    public void weChatPaymentErrorUnlocksTheNumber() {
        MyJs js = numberPage("13800000002");
        js.NextSetp("85230001002", "20", "30001002");
        untilTop(PaySelectNumberFeeActivity.class);
        until("packages", () -> text(R.id.totalcost).equals("50.0元"));
        click(R.id.lin2);
        click(R.id.finish);
        untilToast("没有安装微信");
        assertFalse(page("香港").contains("85230001002"));
        PayResp resp = new PayResp();
        resp.errCode = -1;
        host.top().startActivity(new Intent(host.app, WXPayEntryActivity.class));
        // errCode -1 is delivered as if WeChat reported an error; the screen returns to the pay
        // page and the number is listed again.
        untilTop(WXPayEntryActivity.class).onResp(resp);
        untilTop(PaySelectNumberFeeActivity.class);
        until("number unlocked", () -> page("香港").contains("85230001002"));
    }

    @Test
    public void renewNumberFromBalance() {
        renewScreen();
        // The renewal screen shows 60 days left and hides the package choice that buying a number
        // offers.
        assertEquals("60", text(R.id.date));
        assertFalse(host.top().findViewById(R.id.cost_select).isShown());
        click(R.id.bt_deduction);
        confirm("是否用话费余额抵扣？");
        untilTop(MainActivity.class);
        // Deducting ¥30 takes the balance from 55.00 to 25.00 and the validity from 60 to 90; the
        // member centre shows 89, one below the stored value, just as it showed 59 for 60.
        until("balance", () -> "25.00".equals(app.getValue("balance")));
        assertEquals("90", app.getValue("No1MobileValidityNo"));
        assertEquals("89", in(CenterFragment.class, R.id.no1_date));
    }

    @Test
    public void hideNumberChoiceIsSentAfterDeductionAndStored() {
        renewScreen();
        // The number is shown by default; choosing the phone instead must be sent once the
        // deduction succeeds.
        assertTrue(((RadioButton) host.top().findViewById(R.id.rb_onephone)).isChecked());
        click(R.id.rb_telphone);
        click(R.id.bt_deduction);
        confirm("是否用话费余额抵扣？");
        untilToast("设置成功");
        untilTop(MainActivity.class);
        // "ShowNo1Mobile" changes from "1" to "0", and reopening renewal on the next lines shows
        // the stored choice checked.
        assertEquals("0", app.getValue("ShowNo1Mobile"));
        click(R.id.center_rel1);
        untilTop(PaySelectNumberFeeActivity.class);
        assertTrue(((RadioButton) host.top().findViewById(R.id.rb_telphone)).isChecked());
    }

    @Test
    public void topUpCallCredit() {
        center("13800000001");
        click(R.id.center_rel2);
        untilTop(CallCostActivity.class);
        assertEquals("话费充值", text(R.id.toolBar_title));
        assertEquals("365", text(R.id.date));
        until("packages", () -> screen().contains("50元\n90天"));
        tap("50元\n90天");
        click(R.id.finish);
        // Paying with the default method fails; switching to WeChat reports it missing, and the
        // simulated WeChat success then completes the top-up.
        untilToast("支付失败");
        click(R.id.lin2);
        click(R.id.finish);
        untilToast("没有安装微信");
        wechatPaid();
        untilToast("支付成功");
        untilTop(MainActivity.class);
    }

    @Test
    public void balanceHistoryTabsSignEachEntry() {
        center("13800000001");
        click(R.id.ll_phoneinfo);
        untilTop(BalanceActivity.class);
        assertEquals("55.00元", text(R.id.tv_balance));
        until("ledger", () -> screen().contains("+50.0"));
        assertTrue(screen().contains("话费扣除一号通号码租金(85230001001，30天)|2024-05-01 10:05:00|-30.0"));
        click(R.id.tv_charge);
        // The charge tab keeps only the +50.0 credit and the pay tab only the -30.0 debit, so each
        // tab is checked for the other's amount being absent.
        assertTrue(screen().contains("+50.0") && !screen().contains("30.0"));
        click(R.id.tv_pay);
        assertTrue(screen().contains("-30.0") && !screen().contains("50.0"));
    }

    @Test
    public void balanceSpentElsewhereFailsDeductionAndShowsAfterRefresh() throws Exception {
        renewScreen();
        assertEquals("59", in(CenterFragment.class, R.id.no1_date));
        // The renewal elsewhere leaves 25.00 on the server while this screen still offers a ¥30
        // deduction, so the deduction is refused and the screen stays open.
        renewOnAnotherDevice();
        click(R.id.bt_deduction);
        confirm("是否用话费余额抵扣？");
        untilToast("余额抵扣失败");
        assertTrue(host.top() instanceof PaySelectNumberFeeActivity);
        // The keypad still shows the old 55.00 until the main screen comes back and refreshes.
        assertEquals("55.00", in(CallFragment.class, R.id.tv_balance));
        click(R.id.toolBar_back);
        untilTop(MainActivity.class);
        until("refresh", () -> in(CallFragment.class, R.id.tv_balance).equals("25.00"));
        assertEquals("365", in(CallFragment.class, R.id.tv_date));
        assertEquals("25.00", in(CenterFragment.class, R.id.tv_balance));
        // The refresh also brings in the other device's renewal: 90 days stored, shown as 89.
        assertEquals("89", in(CenterFragment.class, R.id.no1_date));
    }

    @Test
    public void keypadAndMemberCentreShowTheRefreshedBalanceAfterThePagerRecreatesTheirViews() throws Exception {
        center("13800000001");
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CallFragment || f instanceof CenterFragment) {
                // Detaching and attaching each fragment recreates its views, so the refresh after
                // the renewal elsewhere has to reach the new views rather than the old ones.
                main.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
                main.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
            }
        renewOnAnotherDevice();
        click(R.id.center);
        until("refresh", () -> in(CallFragment.class, R.id.tv_balance).equals("25.00"));
        assertEquals("25.00", in(CenterFragment.class, R.id.tv_balance));
    }

    @Test
    public void callBillsPageUntilNoMoreRecords() {
        center("13800000001");
        click(R.id.center_rel4);
        untilTop(TicketActivity.class);
        until("bills", () -> screen().contains("0012025550199|0.12元"));
        assertTrue(screen().contains("0085291234567|0.45元"));
        ListView lv = host.top().findViewById(R.id.lv_ticket);
        // With only two records, scrolling to the end should end paging with the no-more-records
        // toast, keep both rows and leave the empty pad hidden.
        toEnd(lv);
        untilToast("无更多记录");
        assertFalse(host.top().findViewById(R.id.ll_statusPad).isShown());
        assertEquals(2, lv.getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void callBillsPageThatFailedLoadsOnTheNextScroll() throws Exception {
        List<JsonObject> calls = (List<JsonObject>) server("calls");
        // Two records plus 99 copies make 101, so after the list reaches 100 one record is left
        // for a later page.
        for (int i = 0; i < 99; i++) calls.add(calls.get(0).deepCopy());
        center("13800000001");
        click(R.id.center_rel4);
        untilTop(TicketActivity.class);
        ListView lv = host.top().findViewById(R.id.lv_ticket);
        until("first page", () -> lv.getCount() == 100);
        // With the API removed the next page request fails; after it is restored, the next scroll
        // to the end must request the same page again and bring the count to 101 with the loading
        // footer gone.
        Object up = api(null);
        toEnd(lv);
        untilToast("网络出错");
        api(up);
        toEnd(lv);
        until("the failed page", () -> lv.getFooterViewsCount() == 0 && lv.getCount() == 101);
        assertFalse(host.top().findViewById(R.id.ll_statusPad).isShown());
    }

    /** Puts the replacement server's API in place; without one every request fails as on a lost network. Returns the former. */
    private Object api(Object api) throws Exception {
        Field f = ApiServer.class.getDeclaredField("api");
        f.setAccessible(true);
        Object old = f.get(Host.server);
        f.set(Host.server, api);
        return old;
    }

    private void toEnd(ListView lv) {
        ((ListView.OnScrollListener) lv).onScrollStateChanged(lv, ListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ((ListView.OnScrollListener) lv).onScroll(lv, 0, lv.getCount(), lv.getCount());
        ((ListView.OnScrollListener) lv).onScrollStateChanged(lv, ListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void systemMessagesOfferTheActionOfTheirType() {
        center("13800000001");
        click(R.id.center_rel8);
        untilTop(SettingActivity.class);
        click(R.id.setting_re2);
        untilTop(NoticeActivity.class);
        until("messages", () -> screen().contains("您已成功充值话费50元"));
        assertEquals("立即充值", button("您已成功充值话费50元"));
        assertEquals("立即续期", button("您的一号通号码即将到期，请及时续期"));
        assertEquals("余额详情", button("您的余额变动，请查看余额详情"));
        tap("立即续期");
        PaySelectNumberFeeActivity pay = untilTop(PaySelectNumberFeeActivity.class);
        // Renewing from a message opens the pay screen with action 1, the renewal action, for the
        // account's number.
        assertEquals(1, pay.getIntent().getIntExtra("action", -1));
        assertEquals("85230001001", text(R.id.pay_tv_onenum));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void systemMessagesNextPageFailedOrEmptyEndsTheLoadingAndKeepsTheList() throws Exception {
        List<JsonObject> messages = (List<JsonObject>) server("messages");
        for (int day = 1; day <= 7; day++) {
            JsonObject m = messages.get(0).deepCopy();
            // Seven copies with distinct CreateDate values fill the list to one page of ten rows,
            // so the following page comes back empty.
            m.addProperty("CreateDate", "2024-04-0" + day + " 10:00:00");
            messages.add(m);
        }
        center("13800000001");
        click(R.id.center_rel8);
        untilTop(SettingActivity.class);
        click(R.id.setting_re2);
        untilTop(NoticeActivity.class);
        ListView lv = host.top().findViewById(R.id.lv_notice);
        until("a full page", () -> lv.getCount() == 10);
        // Selecting the last row puts the list at its end, so the idle scroll event below asks for
        // the next page.
        lv.setSelection(9);
        host.run(100);
        Object up = api(null);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        untilToast("网络出错");
        // After a failed page the loading row must be hidden again so a later scroll can retry.
        assertFalse(host.top().findViewById(R.id.ll_progress).isShown());
        api(up);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, ListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The loading row shows while the retry is pending and is hidden once the empty page
        // returns; the ten rows stay and the empty pad stays hidden.
        assertTrue(host.top().findViewById(R.id.ll_progress).isShown());
        untilToast("没有更多系统消息");
        assertEquals(10, lv.getCount());
        assertFalse(host.top().findViewById(R.id.ll_progress).isShown());
        assertFalse(host.top().findViewById(R.id.ll_statusPad).isShown());
    }

    @Test
    public void accountWithoutNumberOpensNumberSelectionAndEmptyPads() {
        // Giving up on the number page opens the main screen for an account with no number.
        numberPage("13800000002").GiveUp("");
        main = untilTop(MainActivity.class);
        click(R.id.center);
        assertEquals("开通一号通", in(CenterFragment.class, R.id.renewal_one_num));
        click(R.id.center_rel1);
        // For an account without a number the member centre opens selection with action 2, unlike
        // action 1 for renewal.
        assertEquals(2, untilTop(SelectPhoneNumActivity.class).getIntent().getIntExtra("action", -1));
        click(R.id.toolBar_back);
        untilTop(MainActivity.class);
        click(R.id.center_rel4);
        untilTop(TicketActivity.class);
        // Both the bills and the messages screens report having nothing and show their empty pad.
        untilToast("暂无话单");
        until("bills pad", () -> host.top().findViewById(R.id.ll_statusPad).isShown());
        click(R.id.toolBar_back);
        untilTop(MainActivity.class);
        click(R.id.center_rel8);
        untilTop(SettingActivity.class);
        click(R.id.setting_re2);
        untilTop(NoticeActivity.class);
        untilToast("没有系统消息");
        assertTrue(host.top().findViewById(R.id.ll_statusPad).isShown());
    }

    /** Logs in at launch with an account that has no one-number; returns the page's bridge. */
    private MyJs numberPage(String phone) {
        loggedIn(phone);
        start(SplashActivity.class);
        assertEquals(0, untilTop(SelectPhoneNumActivity.class).getIntent().getIntExtra("action", -1));
        // The page's bridge is registered under the name "android", and calling it stands in for
        // the JavaScript on the page.
        return (MyJs) web().getJavascriptInterface("android");
    }

    private ShadowWebView web() {
        return shadowOf((WebView) host.top().findViewById(R.id.wv));
    }

    private void center(String phone) {
        // Sets main so that in() can read this screen's fragments, then opens the member centre
        // tab.
        loggedIn(phone);
        start(SplashActivity.class);
        main = untilTop(MainActivity.class);
        click(R.id.center);
    }

    /** Opens the renewal screen from 会员中心 of the account with a number, the deduction offered. */
    private void renewScreen() {
        center("13800000001");
        assertEquals("一号通号码续期", in(CenterFragment.class, R.id.renewal_one_num));
        click(R.id.center_rel1);
        assertEquals(1, untilTop(PaySelectNumberFeeActivity.class).getIntent().getIntExtra("action", -1));
        // The renewal screen is ready once the packages have loaded and the ¥30 deduction is
        // offered.
        until("packages", () -> text(R.id.tv_deduction).equals("使用话费抵扣 ¥30"));
    }

    private String in(Class<? extends Fragment> cls, int id) {
        // Reads the view from the first fragment of that class; if none is attached, the error
        // names the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return ((TextView) f.getView().findViewById(id)).getText().toString();
        throw new AssertionError(cls.getSimpleName());
    }

    private void touch(int id) {
        View v = host.top().findViewById(id);
        // A down and an up event at (1,1), then host.run(100), so the switch's effect and any
        // toast are processed before the next assertion.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        host.run(100);
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    private void tap(String text) {
        View v = find(host.top().getWindow().getDecorView(), text);
        assertTrue("not shown: " + text, v != null);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.run(100);
    }

    private View find(View v, String text) {
        // Searches depth first, skips hidden subtrees, compares the full text exactly and returns
        // the first match.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }

    /** The action button on the system message row with this content. */
    private String button(String content) {
        View row = find(host.top().getWindow().getDecorView(), content);
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        return ((TextView) row.findViewById(R.id.tv_recharge)).getText().toString();
    }

    private void confirm(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checks that the latest dialog asks the expected question before pressing its positive
        // button.
        assertEquals(message, ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.run(100);
    }

    /** Test-only billing: the WeChat app opens WXPayEntryActivity and reports the payment as made. */
    private void wechatPaid() {
        PayResp resp = new PayResp();
        // errCode 0 reports the payment as made, whereas -1 is used for a failed payment.
        resp.errCode = 0;
        host.top().startActivity(new Intent(host.app, WXPayEntryActivity.class));
        untilTop(WXPayEntryActivity.class).onResp(resp);
        host.run(100);
    }

    /** The number-selection page the WebView shows for a country. */
    private String page(String country) {
        try {
            // The page is read from the service URL with the country URL-encoded, outside the
            // WebView, so each call sees whether the server currently lists the number. Failures
            // are rethrown unchecked so the method can be called inside until lambdas.
            URL url = new URL(System.getProperty("service.url") + "?NationalName=" + URLEncoder.encode(country, "UTF-8"));
            return new String(url.openStream().readAllBytes(), UTF_8);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The same account renews its number from its balance on another device (55.00 -> 25.00). */
    private void renewOnAnotherDevice() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + "WebAPIAccount/RechareByPhoneFare").openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            // totalamount=30 is the amount deducted, which takes the shared balance from 55.00 to
            // 25.00.
            os.write("account=10001&totalamount=30&phonenumamount=0&choosephonenum=85230001001&rentamount=30&rentmonths=30".getBytes(UTF_8));
        }
        // The request counts only if the response body reports "success":true.
        assertTrue(new String(c.getInputStream().readAllBytes(), UTF_8).contains("\"success\":true"));
    }
}
