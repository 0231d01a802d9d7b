/*
 * Common base for screens. Each created screen registers with the application in group 0 and
 * subscribes to the default EventBus when its own class declares a @Subscribe method; it
 * unsubscribes on destroy. A shared counter of started screens drives an isRunInBackground flag in
 * shared preferences, set false on every resume and true when the count falls to zero.
 */
package com.ac.one_number_pass.view.activity.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ac.one_number_pass.app.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 基类：订阅EventBus（有@Subscribe方法时）、加入activity组0、记录是否在后台运行
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Started screens; the app counts as in the background only when the last one stops.
     */
    private static int started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this, 0);
        // getDeclaredMethods sees only the concrete class's own methods, so subscribers declared
        // in a superclass do not trigger registration; the break keeps it to a single register
        // call.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(this);
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRunInBackground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--started == 0) {
            setRunInBackground(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void setRunInBackground(boolean isRunInBackground) {
        getSharedPreferences("isRunInBackground", Context.MODE_PRIVATE).edit()
                .putBoolean("isRunInBackground", isRunInBackground).apply();
    }
}
