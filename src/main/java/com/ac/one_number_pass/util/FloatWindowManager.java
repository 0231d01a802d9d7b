/*
 * A lazily created single instance that checks whether the app may draw over other apps, and opens
 * the system screen where the user grants that.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

//悬浮窗（显示在其他应用上层）权限
public class FloatWindowManager {
    private static FloatWindowManager instance;

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        // Before Android 6.0 the overlay permission is granted at install, so only newer versions
        // ask Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    //打开本应用的悬浮窗权限设置页（不用startActivityForResult）
    public void applyPermission(Context context) {
        // No result comes back, so callers must call checkPermission again once the user returns;
        // without FLAG_ACTIVITY_NEW_TASK this expects an Activity context.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())));
    }
}
