package com.ac.one_number_pass.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers for the UI: parsing and formatting date strings, rounding amounts, turning
 * seconds into text, checking and filtering input, looking up services, processes, tasks and
 * contacts, resolving addresses and suppressing the soft keyboard. The date methods all go through
 * parse, which picks a pattern from DATE_FORMATS by index, so their format argument must be 0 or
 * 1. Most methods keep no state; where a lookup fails, they return null, "", 0 or false instead of
 * throwing.
 */
public class CustomTools {
    //format 0：服务器/本地时间格式，format 1：transferFormat转换后的格式
    private static final String[] DATE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"};
    /**
     * Milliseconds in one day, used by formatSurplusDay.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static void showToast(Context context, String msg) {
        SingleToastUtil.showToast(context, msg);
    }

    /**
     * A new SimpleDateFormat per call, because that class is not thread-safe and must not be
     * shared. Null input and ParseException both give null; the input is trimmed first, and an
     * index other than 0 or 1 throws.
     */
    private static Date parse(String date, int format) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_FORMATS[format], Locale.CHINA).parse(date.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    //format 0的日期转为format 1，无法解析时返回""
    public static String transferFormat(String date) {
        // Reads pattern 0 and writes pattern 1, so dashes become slashes and the time stays the
        // same.
        Date d = parse(date, 0);
        return d == null ? "" : new SimpleDateFormat(DATE_FORMATS[1], Locale.CHINA).format(d);
    }

    //a早于b时返回true，任一无法解析时返回false
    public static boolean compare2date(String a, String b, int format) {
        Date da = parse(a, format);
        Date db = parse(b, format);
        // Uses a strict before, so equal dates also give false.
        return da != null && db != null && da.before(db);
    }

    //距离date的剩余天数（不足一天按一天算），已过期<=0，无法解析时为0
    public static int formatSurplusDay(String date, int format) {
        Date d = parse(date, format);
        if (d == null) {
            return 0;
        }
        // Rounds up: 36 hours ahead is 1.5 days and gives 2. One hour past gives ceil(-0.04) = 0,
        // and 1.5 days past gives -1.
        return (int) Math.ceil((d.getTime() - System.currentTimeMillis()) / (double) DAY);
    }

    //保留两位小数
    public static String dataReserve2(String data) {
        // BigDecimal from the string keeps the decimal digits exact, so HALF_UP turns "2.005" into
        // "2.01" and "3.14159" into "3.14". Null throws NullPointerException, and non-numeric text
        // throws NumberFormatException. toPlainString keeps exponent notation out of the result.
        return new BigDecimal(data.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    //"130.0元" -> "130.0"
    public static String getAmout2Str(String amount) {
        // Removes every 元 in the string, not just a trailing one, and throws on null.
        return amount.replace("元", "").trim();
    }

    //秒数 -> "1小时2分3秒" / "1分5秒" / "5秒"
    public static String getDurationString(String totalSec) {
        int sec;
        try {
            // The catch covers null as well as non-numeric text, so either becomes 0 and gives
            // "0秒".
            sec = Integer.parseInt(totalSec.trim());
        } catch (Exception e) {
            sec = 0;
        }
        // For 3725 seconds, h = 1, m = 2 and s = 5, so the result is "1小时2分5秒"; for 65 it is
        // "1分5秒".
        int h = sec / 3600, m = sec % 3600 / 60, s = sec % 60;
        if (h > 0) {
            return h + "小时" + m + "分" + s + "秒";
        }
        return m > 0 ? m + "分" + s + "秒" : s + "秒";
    }

    //秒数 -> "mm:ss"，超过一小时为"hh:mm:ss"
    public static String formatMiss(int seconds) {
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        // For 3725 the result is "01:02:05", and for 65 it is "01:05"; Locale.US keeps the digits
        // ASCII.
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    //只保留数字和 * # +
    public static String filterSign(String number) {
        // "+1 (2) 3-4" becomes "+1234"; null input throws.
        return number.replaceAll("[^0-9*#+]", "");
    }

    //在当前线程解析域名，成功时回调ip
    public static void GetInetAddress(String host, GetInetAddressListener listener) {
        try {
            // Resolves on the calling thread and blocks it. On Android's main thread this raises
            // NetworkOnMainThreadException, which this catch does not handle. If the host cannot
            // be resolved, the listener is never called.
            listener.getInetAddressSuccess(InetAddress.getByName(host).getHostAddress());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    public interface GetInetAddressListener {
        void getInetAddressSuccess(String inetAddress);
    }

    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name. On newer Android versions getRunningServices
        // lists only the app's own services.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null, which gives false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //该类名的Activity是否在本应用的任务栈中（栈顶或栈底）
    public static boolean isActivityRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 100 tasks.
        for (ActivityManager.RunningTaskInfo info : am.getRunningTasks(100)) {
            if ((info.topActivity != null && info.topActivity.getClassName().equals(className))
                    || (info.baseActivity != null && info.baseActivity.getClassName().equals(className))) {
                return true;
            }
        }
        return false;
    }

    //通讯录中该号码的联系人姓名，没有或无权限时返回null
    public static String getPhoneName(String number, Context context) {
        // Without READ_CONTACTS the query would fail, so the method returns null first.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // PhoneLookup matches the number in the forms the contacts provider recognizes, and only
        // the first row's display name is returned.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally so the cursor is released on every return path.
            cursor.close();
        }
    }

    //本机非回环IPv4地址
    public static String getIpAdress() {
        try {
            // Returns the first match in enumeration order. A null interface list makes
            // Collections.list throw, and the catch turns that into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //保留光标，但不弹出软键盘
    public static void hideSoftInputMethod(EditText editText, Activity activity) {
        // The window flag hides the keyboard at start, and setShowSoftInputOnFocus(false) stops
        // focus on the field from opening it later, so the cursor stays usable.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        editText.setShowSoftInputOnFocus(false);
    }
}
