/*
 * Runs the app under Robolectric the way a phone and its user would. The constructor sets the
 * server and SIP properties, grants the manifest's permissions and fakes device state. launch()
 * pushes the first activity, and run() then advances the main looper in 20 ms slices. After each
 * slice, step() turns the app's started intents into activities on stack, answers permission
 * requests, and tears down finishing activities, passing results to the one below. start, stop,
 * bind and unbind keep services, started and bound in step, destroying a service only once it is
 * neither started nor bound.
 */
package host;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.graphics.Canvas;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import backend.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part under Robolectric: points the app at the replacement server, gives the device what a phone has
 * (contacts and call log, a default ringtone, 4G mobile data), grants what the user would grant, runs the app's
 * services (through HostContext), creates each activity the app starts, closes each one it finishes, and reports
 * each screen (class, visible texts, PNG under target/).
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ordered bottom to top; the last controller is the foreground activity.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** One replacement server per JVM: the app reads api.url once per class loader. */
    public static ApiServer server;
    /**
     * When true, step() prints the intents it won't launch and each new screen, and writes that
     * screen's PNG.
     */
    public boolean report;
    /** The host that HostContext hands the app's services to. */
    static Host current;
    /**
     * One controller per service class name, for as long as the service runs.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<String> started = new HashSet<>();
    /**
     * Each connection maps to the service it bound; a service stays up while any connection still
     * maps to it.
     */
    private final Map<ServiceConnection, String> bound = new HashMap<>();
    /**
     * Grows with each start, so every startCommand gets a new id, starting from 1.
     */
    private int startId;
    private static final Intent NET = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
    /**
     * Activities and dialogs already reported, so each is printed once.
     */
    private final Set<Object> seen = new HashSet<>();
    /**
     * Controllers launched with a request code; only these hand a result to the activity below
     * when they finish.
     */
    private final Set<Object> forResult = new HashSet<>();
    /**
     * Numbers the PNG files in the order they are written.
     */
    private int shots;

    public Host() {
        // A later Host in the same JVM reuses the server after a reset; if api.url was set from
        // outside, no server starts and server stays null.
        if (server != null) server.reset();
        else if (System.getProperty("api.url") == null) {
            // Port 0 takes any free port, and port() gives the one actually bound.
            server = ApiServer.start(0);
            String base = "http://127.0.0.1:" + server.port();
            System.setProperty("api.url", base + "/api/");
            System.setProperty("service.url", base + "/PhoneNumChoose/index2");
        }
        if (System.getProperty("sip.host") == null) System.setProperty("sip.host", "127.0.0.1");
        // Grants every permission the manifest requests, as if the user had allowed all of them.
        shadowOf(app).grantPermissions(permissions());
        ShadowSettings.setCanDrawOverlays(true);
        // Every media source reports a duration of 1000 ms and prepares without delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Two separate provider instances, so contacts and call log keep their own rows.
        Robolectric.setupContentProvider(DeviceProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(DeviceProvider.class, CallLog.AUTHORITY);
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/1");
        // The active network is connected LTE mobile data.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        current = this;
    }

    private String[] permissions() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // A request code of -1 marks a launch that expects no result.
        return launch(cls, intent, -1);
    }

    private <T extends Activity> T launch(Class<T> cls, Intent intent, int requestCode) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        if (requestCode >= 0) forResult.add(c);
        // Pauses the old top, creates and resumes the new one, then stops the old one, which is
        // the order Android uses when one activity starts another.
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        stack.add(c);
        // Counted before setup so that a connectivity receiver registered while the activity
        // starts can be told apart.
        int receivers = shadowOf(app).getReceiversForIntent(NET).size();
        c.setup();
        if (stack.size() > 1) stack.get(stack.size() - 2).stop();
        // A new connectivity receiver gets the current (sticky) network state after it registered.
        if (shadowOf(app).getReceiversForIntent(NET).size() > receivers) app.sendBroadcast(NET);
        return c.get();
    }

    /* The app's services, as Android runs them: created when first started or bound, destroyed once stopped and unbound. */

    void start(Intent intent) {
        // Marked started before the command runs; startCommand is called with no flags.
        started.add(intent.getComponent().getClassName());
        service(intent).startCommand(0, ++startId);
    }

    void stop(Intent intent) {
        started.remove(intent.getComponent().getClassName());
        // release() destroys the service only if no connection is still bound to it.
        release(intent.getComponent().getClassName());
    }

    void bind(Intent intent, ServiceConnection connection) {
        // Binding creates the service if needed but does not mark it started.
        service(intent);
        bound.put(connection, intent.getComponent().getClassName());
    }

    void unbind(ServiceConnection connection) {
        // An unknown connection returns null and is ignored.
        String name = bound.remove(connection);
        if (name != null) release(name);
    }

    @SuppressWarnings("unchecked")
    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (c != null) return c;
        try {
            c = Robolectric.buildService((Class<Service>) Class.forName(name), intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
        // Recorded before create(), which runs the main looper: a start or bind handled meanwhile gets this one.
        services.put(name, c);
        c.create();
        // onBind runs once, at creation, with the first intent; its binder, when not null, is what
        // later bindService calls for this component receive.
        IBinder binder = c.get().onBind(intent);
        if (binder != null) shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        running();
        return c;
    }

    private void release(String name) {
        // Nothing happens while the service is still started or bound, or when it is not running.
        if (started.contains(name) || bound.containsValue(name) || !services.containsKey(name)) return;
        services.remove(name).destroy();
        running();
    }

    /** What ActivityManager reports as running. */
    private void running() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for ms milliseconds of real time, doing the host's part after each slice. */
    public void run(long ms) {
        // The body runs at least once, even for ms of zero; run(500) gives about 25 slices of 20
        // ms each, or fewer if the work in a slice takes time.
        long end = System.currentTimeMillis() + ms;
        do {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the run early.
                return;
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            step();
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void step() {
        Intent next;
        // Drains every intent started so far; the for-result record is popped alongside each one
        // so the two queues stay in step.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            int requestCode = shadowOf(app).getNextStartedActivityForResult().requestCode;
            ComponentName cn = next.getComponent();
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && top() != null) {
                // The user grants what the screen asks for.
                ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
                // A new array is all zeros, which is PERMISSION_GRANTED, so every requested
                // permission is granted.
                int[] granted = new int[r.requestedPermissions.length];
                top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, granted);
                continue;
            }
            // Intents with no component or for another package, such as implicit ones, are not
            // launched.
            if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
                if (report) System.out.println("[host] outside intent: " + next);
                continue;
            }
            try {
                launch((Class<Activity>) Class.forName(cn.getClassName()), next, requestCode);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
        // Walks from the top down so that removing an entry does not shift the ones still to
        // visit.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (!c.get().isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            // The result code and data are read before the activity is destroyed.
            int code = shadowOf(c.get()).getResultCode();
            Intent data = shadowOf(c.get()).getResultIntent();
            c.pause().stop().destroy();
            // Only a finished top activity hands back a result and brings the one below to the
            // front; a finishing activity lower down is just removed.
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (forResult.remove(c)) shadowOf(below.get()).receiveResult(c.getIntent(), code, data);
                below.restart().resume();
            }
        }
        if (report) reportScreens();
    }

    private void reportScreens() {
        Activity a = top();
        // seen.add is false for an activity already reported, so it is not printed again.
        if (a != null && seen.add(a)) print(a.getClass().getSimpleName(), a.getWindow().getDecorView());
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog is reported once while it shows, named after the top activity.
        if (d != null && d.isShowing() && seen.add(d)) print(a == null ? "dialog" : a.getClass().getSimpleName() + "-dialog", d.getWindow().getDecorView());
    }

    /** Prints the screen's visible texts and writes its PNG. */
    public void print(String name, View root) {
        // Runs pending work first so that layout and posted updates appear in the texts and the
        // image.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("[screen] " + name + ": " + String.join(" | ", texts));
        // A view not yet laid out falls back to 720 by 1280 px, the size of 360 by 640 dp at
        // xhdpi.
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by order and then screen, such as target/screens/3-MainActivity.png.
        File out = new File("target/screens/" + (++shots) + "-" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void texts(View v, List<String> out) {
        // A hidden view hides its whole subtree; empty texts are left out, and children are read
        // in order.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    public void close() {
        // Activities end top first.
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
        stack.clear();
        List<ServiceController<? extends Service>> running = new ArrayList<>(services.values());
        // The map is emptied before any service is destroyed, so a stop or unbind arriving during
        // destroy finds nothing and release() does nothing.
        services.clear();
        current = null;
        for (ServiceController<? extends Service> c : running) c.destroy();
        // A last 200 ms lets work posted during teardown run.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }
}
