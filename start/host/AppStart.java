package host;

import android.content.Context;
import android.content.Intent;

import com.ac.one_number_pass.app.MyApplication;
import com.ac.one_number_pass.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (no test; run through the README command): launches SplashActivity with MyApplication and runs
 * the main looper in real time for start.seconds seconds. start.agree=true stores the agreement as given;
 * start.phone and start.password store a login as a former run would have.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() {
        Host host = new Host();
        host.report = true;
        if (Boolean.getBoolean("start.agree"))
            host.app.getSharedPreferences("firstStart", Context.MODE_PRIVATE).edit()
                    .putBoolean("agree_service", true).putBoolean("isFirstStart", false).commit();
        if (System.getProperty("start.phone") != null) {
            MyApplication.getInstance().setValue("FirstPhoneNum", System.getProperty("start.phone"));
            MyApplication.getInstance().setValue("password", System.getProperty("start.password", ""));
        }
        System.out.println("[host] api.url=" + System.getProperty("api.url"));
        host.launch(SplashActivity.class, new Intent(host.app, SplashActivity.class));
        host.run(Long.getLong("start.seconds", 20) * 1000);
        host.close();
    }
}
