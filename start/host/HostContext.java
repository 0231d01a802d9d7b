package host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * The host's part of the app's Context (set in robolectric.properties): hands the starts, stops, binds and unbinds
 * of the app's own services to Host, which runs them; starts, stops and unbinds take effect on the main looper, as
 * on Android.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContext extends ShadowContextImpl {

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        if (own(service)) post(() -> Host.current.start(service));
        return super.startService(service);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent name) {
        if (own(name)) post(() -> Host.current.stop(name));
        return super.stopService(name);
    }

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (own(service)) Host.current.bind(service, conn);
        return super.bindService(service, conn, flags);
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection conn) {
        if (Host.current != null) post(() -> Host.current.unbind(conn));
        super.unbindService(conn);
    }

    private static boolean own(Intent intent) {
        return Host.current != null && intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Host.current != null) r.run();
        });
    }
}
