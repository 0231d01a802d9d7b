/*
 * Gives each call-flow test a fresh Host and helpers that act as a user would: they seed a former
 * login, switch the network, start activities, wait for conditions, click and read views on the
 * top activity, and read the server's fields. startHost runs before each test and closeHost after
 * it, so host and app are valid only inside a test. Helpers that act (start, click, network) then
 * call host.run(100), so the app can react before the next assertion. until polls its condition
 * and calls host.run(50) between checks.
 */
package com.ac.one_number_pass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.ac.one_number_pass.app.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.ApiServer;
import host.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in its host against the replacement server; the helpers act as a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Built anew for each test in startHost and closed in closeHost; all helpers reach the app,
     * its activities and the server through it.
     */
    protected Host host;
    protected MyApplication app;

    @Before
    public void startHost() {
        host = new Host();
        app = MyApplication.getInstance();
    }

    @After
    public void closeHost() {
        host.close();
    }

    /** Stores what a former login on this device left behind, and the given agreement. */
    protected void loggedIn(String phone) {
        // commit() writes synchronously, so these flags are stored before a later start() reads
        // them.
        host.app.getSharedPreferences("firstStart", Context.MODE_PRIVATE).edit()
                .putBoolean("agree_service", true).putBoolean("isFirstStart", false).commit();
        // The phone number and password go into the app's own value store, not these preferences.
        app.setValue("FirstPhoneNum", phone);
        app.setValue("password", "123456");
    }

    /** Switches the device's network and tells the app, as the system does; returns the former network. */
    protected NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // May be null when no network was active. Passing it back to network() later restores that
        // state, as tests do with network(net).
        NetworkInfo old = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        // The shadow only changes what later queries return; this broadcast is what tells the
        // app's receivers that the network changed.
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(100);
        return old;
    }

    protected <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(host.app, cls));
    }

    protected <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = host.launch(cls, intent);
        host.run(100);
        return a;
    }

    /** Runs the app until the condition holds (at most 10 s). */
    protected void until(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, 10000 ms from now. A condition that already holds
        // returns at once without running the host.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out waiting for <what>" once the deadline has passed.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            host.run(50);
        }
    }

    protected <T extends Activity> T untilTop(Class<T> cls) {
        until(cls.getSimpleName(), () -> cls.isInstance(host.top()));
        return cls.cast(host.top());
    }

    protected void click(int id) {
        View v = host.top().findViewById(id);
        // Fails with the view's resource entry name when the view is missing or not shown. isShown
        // also requires every ancestor to be visible, so a hidden screen cannot be clicked.
        assertTrue("not shown: " + host.top().getResources().getResourceEntryName(id), v != null && v.isShown());
        v.performClick();
        host.run(100);
    }

    /**
     * Sets the text only: no click and no host run, so any watchers react on the next run.
     */
    protected void type(int id, String text) {
        ((TextView) host.top().findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) host.top().findViewById(id)).getText().toString();
    }

    /** The visible texts of the top screen. */
    protected String screen() {
        List<String> texts = new ArrayList<>();
        // Host.texts fills the list with the top window's texts; joining them with "|" lets a test
        // match them with contains.
        Host.texts(host.top().getWindow().getDecorView(), texts);
        return String.join("|", texts);
    }

    protected void untilToast(String text) {
        // Holds once a toast with exactly this text has been shown since the last
        // ShadowToast.reset().
        until("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** A field of the replacement server's state. */
    protected Object server(String field) throws Exception {
        // Reflection on private fields: the "api" field of Host.server, then the named field of
        // that object. getDeclaredField looks only at the class itself, so an inherited or renamed
        // field throws NoSuchFieldException.
        Field f = ApiServer.class.getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(Host.server);
        Field g = api.getClass().getDeclaredField(field);
        g.setAccessible(true);
        return g.get(api);
    }
}
