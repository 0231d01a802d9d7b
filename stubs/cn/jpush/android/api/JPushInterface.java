// Stand-in for the JPush client SDK written for this project from its callers: keeps the stopped flag and alias; no pushes arrive.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static boolean stopped;
    private static String alias;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        callback.gotResult(0, alias, tags);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void clearAllNotifications(Context context) {
    }
}
