/*
 * Wraps android.util.Log with a fixed default tag: debug output only goes through when isDebug is
 * true, while error output is always written.
 */
package com.ac.one_number_pass.util;

import android.util.Log;

//日志工具类，isDebug为false时不输出debug日志
public class DebugUtil {
    private static final String TAG = "one_number_pass";
    private static boolean isDebug = true;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug) {
            // String.valueOf turns a null message into the text "null", so Log always receives a
            // string.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
