/*
 * Drives the dialer, call screen, SIP registration, contacts and call history end to end. Most
 * tests call home() to log in, pass the splash and wait for registration. They then dial by
 * clicking the keypad views and assert on rates, status texts, dialogs, notifications and list
 * rows. frag, ft and fclick reach views inside MainActivity's fragments, while the AppTest helpers
 * act on the top activity. Seed rows go into the content providers before home(), so the lists
 * load them; tap and find click by shown text rather than by id.
 */
package com.ac.one_number_pass;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ac.one_number_pass.data.entity.ACacheKey;
import com.ac.one_number_pass.linphone.LinphoneManager;
import com.ac.one_number_pass.view.activity.CallCostActivity;
import com.ac.one_number_pass.view.activity.CallDetailActivity;
import com.ac.one_number_pass.view.activity.LinphoneCallActivity;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;
import com.ac.one_number_pass.view.fragment.CallFragment;
import com.ac.one_number_pass.view.fragment.CallRecordFragment;
import com.ac.one_number_pass.view.fragment.ContactsFragment;

import org.junit.Test;
import org.linphone.core.LinphoneCore;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J16 outgoing call, J17 incoming call, J18 SIP registration, J19 contacts, J20 call history, J37 background rates, and their rules. */
public class CallJobsTest extends AppTest {
    /**
     * The number several tests dial. Its rate shows as 0.12元/分钟 once the dialer has looked it up.
     */
    private static final String US = "0012025550199";
    /**
     * Set by home(). frag, ft, fclick and dial read it, so they work only after home().
     */
    private MainActivity main;
    /**
     * Counts the call-log rows inserted so far. JUnit makes a new instance for each test, so it
     * starts at 0 in every test.
     */
    private int logs;

    @Test
    public void outgoingCallShowsRateAndStatesAndIsLogged() {
        // An older incoming row, seeded first, so that at the end the new outgoing row must appear
        // above it.
        log(null, "13900139000", CallLog.Calls.INCOMING_TYPE, 30);
        home();
        dial(US);
        until("rate", () -> "0.12元/分钟".equals(ft(CallFragment.class, R.id.tv_rate)));
        List<String> states = callAndWatch();
        until("call info", () -> "0.12元/分钟".equals(text(R.id.tv_rate)));
        // The call screen header: number, country name, minutes left and balance, joined with "|"
        // and compared in one assertion.
        assertEquals(US + "|美国|458分钟|55.0元", text(R.id.tv_name) + "|" + text(R.id.tv_foreign_name) + "|"
                + text(R.id.tv_surplus_time) + "|" + text(R.id.tv_balance));
        until("talking", () -> "通话中..".equals(text(R.id.tv_status)));
        // The watcher was attached before any state could pass (see callAndWatch), so exactly
        // these two states are expected, ringing and then talking.
        assertEquals("[已拨通，正在振铃..., 通话中..]", states.toString());
        click(R.id.iv_quiet);
        assertTrue(LinphoneManager.getInstance().isQuiet());
        click(R.id.iv_speaker);
        assertTrue(((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).isSpeakerphoneOn());
        click(R.id.iv_main);
        click(R.id.tv_1);
        click(R.id.tv_11);
        // After tv_1 and tv_11 the input reads "1#", so tv_11 is this pad's # key.
        assertEquals("1#", text(R.id.tv_input));
        until("a second talked", () -> LinphoneManager.getInstance().getCallDuration() > 0);
        // Set to a different value before hanging up, so the wait below proves the balance is
        // fetched again after the call.
        app.setValue("balance", "1.00");
        click(R.id.endcall);
        until("hung up", () -> "已挂断".equals(text(R.id.tv_status)));
        untilTop(MainActivity.class);
        until("balance refreshed", () -> "55.00".equals(app.getValue("balance")));
        click(R.id.callrecord);
        // (?s) lets . match line breaks; the new US outgoing row must come before the seeded
        // 13900139000 row.
        until("new row on top", () -> shown(frag(CallRecordFragment.class)).matches("(?s).*\\|" + US + "\\|呼出通话.*13900139000.*"));
    }

    @Test
    public void pasteAddsCopiedDigitsAndLeavesACopiedLinkAlone() {
        home();
        ClipboardManager cm = (ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, US));
        fclick(CallFragment.class, R.id.linpaste);
        until("rate", () -> "0.12元/分钟".equals(ft(CallFragment.class, R.id.tv_rate)));
        // A content URI clip, not text. The number field must still read US afterwards, so this
        // paste changed nothing.
        cm.setPrimaryClip(ClipData.newRawUri(null, Uri.parse("content://media/external/images/media/1")));
        fclick(CallFragment.class, R.id.linpaste);
        assertEquals(US, ft(CallFragment.class, R.id.et_phone));
    }

    @Test
    public void incomingCallRingsOnScreenOrAsNotification() throws Exception {
        home();
        LinphoneCore core = LinphoneManager.getInstance().getLinphoneCore();
        core.receiveCall("85291234567");
        untilTop(LinphoneCallActivity.class);
        assertEquals("来电", text(R.id.tv_status));
        assertTrue(text(R.id.tv_name).contains("85291234567"));
        KeyguardManager.KeyguardLock keyguard = ((KeyguardManager) host.app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        // The shadow lock reports disabled while the ringing screen is up, and it must be enabled
        // again after the call ends.
        assertFalse(shadowOf(keyguard).isEnabled());
        click(R.id.answer);
        until("talking", () -> "通话中..".equals(text(R.id.tv_status)));
        click(R.id.endcall);
        untilTop(MainActivity.class);
        until("lock screen back", () -> shadowOf(keyguard).isEnabled());

        // Pausing and stopping the first activity in host.stack puts the app in the background.
        // The next call must then arrive as a notification while MainActivity stays on top.
        host.stack.get(0).pause().stop();
        core.receiveCall("85291234568");
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        until("notification", () -> incoming(nm) != null);
        assertTrue(host.top() instanceof MainActivity);
        // Resumed before the notification's content intent is sent, which acts as the user tapping
        // it and must open the call screen.
        host.stack.get(0).restart().resume();
        incoming(nm).contentIntent.send();
        untilTop(LinphoneCallActivity.class);
        assertEquals("来电", text(R.id.tv_status));
        click(R.id.reject);
        untilTop(MainActivity.class);

        host.stack.get(0).pause().stop();
        core.receiveCall("85291234569");
        until("notification again", () -> incoming(nm) != null);
        // Inflates the notification's custom view and clicks its cancel button, so the call is
        // declined without opening any screen.
        incoming(nm).contentView.apply(host.app, null).findViewById(R.id.tv_cancel).performClick();
        until("declined from the notification", () -> core.getCurrentCall() == null);
        assertNull(incoming(nm));
        assertTrue(host.top() instanceof MainActivity);
        host.stack.get(0).restart().resume();
    }

    @Test
    public void incomingCallWithoutADefaultRingtoneShowsAndTheClosedScreenIgnoresARegularCall() {
        // With no default ringtone set, the incoming screen must still appear.
        Settings.System.putString(host.app.getContentResolver(), Settings.System.RINGTONE, null);
        home();
        LinphoneManager.getInstance().getLinphoneCore().receiveCall("85291234567");
        untilTop(LinphoneCallActivity.class);
        assertEquals("来电", text(R.id.tv_status));
        click(R.id.reject);
        untilTop(MainActivity.class);
        // A regular phone call ringing through the telephony shadow. The audio mode must stay
        // MODE_NORMAL, since the app's call screen is closed.
        shadowOf((TelephonyManager) host.app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "13900139000");
        host.run(100);
        assertEquals(AudioManager.MODE_NORMAL, ((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE)).getMode());
    }

    /**
     * Picks the incoming-call notification by its title, or null when there is none, so the result
     * also serves as a presence check.
     */
    private static Notification incoming(NotificationManager nm) {
        return shadowOf(nm).getAllNotifications().stream().filter(n -> "一号通来电".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null);
    }

    @Test
    public void registrationFailsWithoutNetworkAndATapRetries() {
        home();
        List<String> states = watch(frag(CallFragment.class).findViewById(R.id.tv_status));
        // Keeps the former network so it can be restored at the end.
        NetworkInfo net = network(null);
        until("failure", () -> "注册失败\n(点我重试)".equals(ft(CallFragment.class, R.id.tv_status)));
        assertTrue(main.findViewById(R.id.ll_network_error).isShown());
        // Cleared so that only the retry's texts count: "正在注册..." and then the failure text.
        states.clear();
        fclick(CallFragment.class, R.id.tv_status);
        until("failure again", () -> states.size() == 2);
        assertEquals("[正在注册..., 注册失败\n(点我重试)]", states.toString());
        app.setValue("balance", "0");
        fclick(CallFragment.class, R.id.tv_status);
        // A zero balance makes the retry end in the top-up toast.
        untilToast("余额不足或账号已到期，注册失败！请及时充值");
        app.setValue("balance", "");
        // Reset so that the wait below cannot be met by the toast already shown for the zero
        // balance.
        ShadowToast.reset();
        fclick(CallFragment.class, R.id.tv_status);
        untilToast("余额不足或账号已到期，注册失败！请及时充值");
        // The balance is restored before the network returns, so registration can succeed.
        app.setValue("balance", "55.00");
        network(net);
        until("registered", () -> "已注册".equals(ft(CallFragment.class, R.id.tv_status)));
        assertFalse(main.findViewById(R.id.ll_network_error).isShown());
    }

    @Test
    public void contactsAreSortedSearchableIndexedAndOpenTheirDetail() {
        // The dashes in this number must be gone in the list, which shows 13800138000.
        contact(1, "张三", "138-0013-8000");
        contact(2, "Bob", "0012025550123");
        // Contact 3 has two phone rows. The list shows it once with the first number, and its
        // detail shows both numbers.
        contact(3, "李四", "13900139000");
        contact(3, "李四", "0085291234567");
        home();
        click(R.id.contact);
        View list = frag(ContactsFragment.class);
        until("contacts", () -> shown(list).contains("B|Bob|0012025550123|L|李四|13900139000|Z|张三|13800138000"));
        View index = list.findViewById(R.id.lv_contacts_index);
        // y at 25.5/27 of the index height is the middle of the 26th of 27 equal bands; touching
        // there must show Z in the overlay.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, index.getHeight() * 25.5f / 27, 0));
        assertEquals("Z", ((TextView) list.findViewById(R.id.tv_index)).getText().toString());
        ((TextView) list.findViewById(R.id.ed_search)).setText("zs");
        until("search", () -> !shown(list).contains("Bob") && shown(list).contains("张三"));
        ((TextView) list.findViewById(R.id.ed_search)).setText("");
        until("all again", () -> shown(list).contains("李四"));
        tap(list, "李四");
        untilTop(CallDetailActivity.class);
        // screen() is the failure message, so a failed check prints what was shown.
        assertTrue(screen(), screen().contains("李四|号码:") && screen().contains("号码:\t13900139000") && screen().contains("号码:\t0085291234567"));
    }

    @Test
    public void contactsWithoutANameOrWithACharacterWithoutPinyinAreListed() {
        // A contact with an empty name and one whose name is a character without pinyin must both
        // be listed, the empty one by its number.
        contact(1, "", "13700137000");
        contact(2, "乄", "13700137001");
        home();
        click(R.id.contact);
        View list = frag(ContactsFragment.class);
        until("contacts", () -> shown(list).contains("13700137000") && shown(list).contains("乄|13700137001"));
    }

    @Test
    public void callHistoryListsNewestFirstAndOpensANumbersDetail() {
        // Rows are inserted oldest first, so the 李四 row is the newest and must be listed first.
        log(null, "0085291234567", CallLog.Calls.MISSED_TYPE, 3);
        log(null, "0085291234567", CallLog.Calls.OUTGOING_TYPE, 65);
        log("李四", "13900139000", CallLog.Calls.INCOMING_TYPE, 30);
        // A 200 px avatar is cached; the history row must show it as an 80 px wide bitmap.
        avatar(200);
        home();
        click(R.id.callrecord);
        View list = frag(CallRecordFragment.class);
        until("history", () -> shown(list).contains("李四-13900139000|呼入通话\t30秒"));
        until("round avatar of 80 px", () -> ((ImageView) list.findViewById(R.id.iv_avatar)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) list.findViewById(R.id.iv_avatar)).getDrawable()).getBitmap().getWidth() == 80);
        String rows = shown(list);
        assertTrue(rows, rows.indexOf("李四") < rows.indexOf("0085291234567|呼出通话\t1分5秒")
                && rows.indexOf("呼出通话") < rows.indexOf("0085291234567|呼入未接\t响铃3秒"));
        // Opens the detail of 0085291234567 by tapping its outgoing row.
        tap(list, "呼出通话\t1分5秒");
        untilTop(CallDetailActivity.class);
        until("detail", () -> screen().contains("未接"));
        // The detail lists both calls of that number, the missed one and the outgoing one, and
        // none of 李四's incoming call.
        assertTrue(screen(), screen().contains("号码:\t0085291234567") && screen().contains("呼出") && !screen().contains("呼入"));
    }

    @Test
    public void callFromANumbersDetailBeforeTheEngineStartsShowsTheNetworkError() {
        // No home(), so the call engine never starts and getInstance() is null; calling from the
        // detail screen must show the init error dialog.
        loggedIn("13800000001");
        app.setValue("account", "10001");
        assertNull(LinphoneManager.getInstance());
        start(CallDetailActivity.class, new Intent(host.app, CallDetailActivity.class).putExtra("phone", US));
        click(R.id.iv_call);
        until("error dialog", () -> ShadowDialog.getLatestDialog() != null && shown(dialogView()).contains("电话初始化失败"));
    }

    @Test
    public void checkRateCachesCallOutRatesThatGiveALandlineItsLongestLeadingPrefix() {
        // A logged number that starts with the cached prefix 0044; typing 440 later must suggest
        // it.
        log(null, "00440085312345", CallLog.Calls.OUTGOING_TYPE, 10);
        home();
        until("call-out rates cached", () -> app.getValue("calloutrate") != null);
        // The cached call-out rates must contain the quoted prefix "0044".
        assertTrue(app.getValue("calloutrate").contains("\"0044\""));
        dial("0086");
        // Dialing 0086 sets the current rate to 0.10.
        until("rate", () -> "0.10".equals(app.getValue("current_rate")));
        fclick(CallFragment.class, R.id.iv_clean);
        dial("440");
        until("suggestion", () -> shown(frag(CallFragment.class)).contains("00440085312345"));
        tap(frag(CallFragment.class), "00440085312345");
        tap(dialogView(), "拨打");
        untilTop(LinphoneCallActivity.class);
        // Calling the suggested number sets the rate to 0.30, the rate of the longest cached
        // prefix that the number starts with.
        until("landline rate", () -> "0.30".equals(app.getValue("current_rate")));
    }

    @Test
    public void serverRateOfTheLongestLeadingPrefixAboveBalanceOrAnExpiredAccountOfferTopUp() {
        home();
        dial("00440086123");
        // The server's rate for this number is 0.30, the rate of its longest leading prefix.
        until("rate", () -> "0.30元/分钟".equals(ft(CallFragment.class, R.id.tv_rate)));
        // A balance of 0.20, below the 0.30 rate, must lead to the top-up dialog instead of a
        // call.
        app.setValue("balance", "0.20");
        fclick(CallFragment.class, R.id.lindial);
        assertTrue(shown(dialogView()).contains("您的余额不足，是否前往充值？"));
        tap(dialogView(), "稍后再充");
        app.setValue("balance", "55.00");
        // With enough balance but "0" here, the account counts as expired; choosing top-up opens
        // CallCostActivity.
        app.setValue("AccountValidityNo", "0");
        fclick(CallFragment.class, R.id.lindial);
        assertTrue(shown(dialogView()).contains("您的账号已到有效期，是否前往充值？"));
        tap(dialogView(), "前往充值");
        untilTop(CallCostActivity.class);
    }

    @Test
    public void withoutNetworkNoCallAndAnEngineErrorClosesTheCallScreen() {
        home();
        dial(US);
        until("rate", () -> "0.12元/分钟".equals(ft(CallFragment.class, R.id.tv_rate)));
        NetworkInfo net = network(null);
        fclick(CallFragment.class, R.id.lindial);
        assertTrue(shown(dialogView()).contains("电话初始化失败,请检查网络后重试"));
        tap(dialogView(), "好的");
        // The network is restored in the shadow only, without the broadcast that network() sends.
        // The dial goes ahead, but the first call state is the error and the call screen closes.
        shadowOf((ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(net);
        List<String> states = callAndWatch();
        untilTop(MainActivity.class);
        assertEquals("通话出现异常", states.get(0));
    }

    private void home() {
        loggedIn("13800000001");
        start(SplashActivity.class);
        main = untilTop(MainActivity.class);
        // Returns only once the dialer shows "已注册", so each test starts with a registered engine.
        until("registered", () -> "已注册".equals(ft(CallFragment.class, R.id.tv_status)));
    }

    private View frag(Class<? extends Fragment> cls) {
        // Returns the first fragment of that class, or fails with its simple name.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError(cls.getSimpleName());
    }

    private String ft(Class<? extends Fragment> cls, int id) {
        return ((TextView) frag(cls).findViewById(id)).getText().toString();
    }

    private void fclick(Class<? extends Fragment> cls, int id) {
        frag(cls).findViewById(id).performClick();
        host.run(100);
    }

    private void dial(String number) {
        // Each character is looked up as a view id "tv_<char>", so a number can contain only
        // characters that have a key view.
        for (char c : number.toCharArray()) fclick(CallFragment.class, main.getResources().getIdentifier("tv_" + c, "id", main.getPackageName()));
    }

    /** Dials and watches the call screen's status. The core's timer waits on its lock, so no state passes before the screen is up. */
    private List<String> callAndWatch() {
        // The lock is released only after the watcher is attached, so the first state the screen
        // shows is recorded.
        synchronized (LinphoneManager.getInstance().getLinphoneCore()) {
            fclick(CallFragment.class, R.id.lindial);
            return watch(untilTop(LinphoneCallActivity.class).findViewById(R.id.tv_status));
        }
    }

    /** The texts the view shows from now on. */
    private static List<String> watch(View v) {
        List<String> seen = new ArrayList<>();
        ((TextView) v).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                seen.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return seen;
    }

    private View dialogView() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails when no dialog has been shown or the latest one is already dismissed.
        assertTrue("no dialog", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    private static String shown(View root) {
        List<String> texts = new ArrayList<>();
        Host.texts(root, texts);
        return String.join("|", texts);
    }

    /** Taps the shown text as a finger would: its clickable row or view, or its item in a list. */
    private void tap(View root, String text) {
        View v = find(root, text);
        // Walks up from the matched view. The first view with a click listener is clicked; a view
        // whose parent is an AdapterView gets an item click at its position. A null match skips
        // the loop and fails.
        for (View c = v; c != null && c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.hasOnClickListeners()) {
                c.performClick();
            } else if (c.getParent() instanceof AdapterView) {
                AdapterView<?> a = (AdapterView<?>) c.getParent();
                int p = a.getPositionForView(c);
                a.performItemClick(c, p, a.getItemIdAtPosition(p));
            } else continue;
            host.run(100);
            return;
        }
        fail("not shown: " + text);
    }

    private static View find(View v, String text) {
        // Hidden subtrees are skipped. The match must equal the whole text, and the first match in
        // depth-first order wins.
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private void contact(int id, String name, String phone) {
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("data1", phone);
        v.put("sort_key", name);
        v.put("contact_id", id);
        host.app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, v);
    }

    /** A call-log row; each one is an hour newer than the one before. */
    private void log(String name, String number, int type, int seconds) {
        ContentValues v = new ContentValues();
        v.put(CallLog.Calls.CACHED_NAME, name);
        v.put(CallLog.Calls.NUMBER, number);
        v.put(CallLog.Calls.TYPE, type);
        v.put(CallLog.Calls.DURATION, seconds);
        // The first row is dated a day ago, and each later row one hour more recent: now − 24 h,
        // then now − 23 h, and so on.
        v.put(CallLog.Calls.DATE, System.currentTimeMillis() - 86400000L + 3600000L * logs++);
        host.app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, v);
    }

    /** The user's avatar as the app caches it: a square PNG of this size. */
    private void avatar(int size) {
        // The same cache folder and file name the app reads, built from ACacheKey.
        File dir = new File(host.app.getCacheDir(), ACacheKey.ENVIROMENT_DIR_SAVE_PATH);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, ACacheKey.KEY_USER_AVATAR))) {
            // An empty square ARGB bitmap of size × size, saved as PNG at quality 100.
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
