/*
 * Wraps the system Vibrator behind a lazily created shared instance; each start method does
 * nothing when its isEnabled flag is false or no vibrator service was returned.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.os.Vibrator;

//设备震动管理类
public class VibratorUtil {
    private Vibrator vibrator;
    private Context context;
    private static VibratorUtil instance;

    public VibratorUtil(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static VibratorUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VibratorUtil(context);
        }
        return instance;
    }


    /**
     * @param pattern   震动数组模式
     * @param repeat    是否重复
     * @param isEnabled 是否启用震动
     */
    public void startVibrator(long[] pattern, boolean repeat, boolean isEnabled) {
        if (!isEnabled) {
            return;
        }
        if (vibrator != null) {
            // The repeat argument is the index in the pattern to loop back to, so true repeats
            // from the second entry until cancelled, and false plays once.
            int rep = repeat ? 1 : -1;
            vibrator.vibrate(pattern, rep);//1重复，-1不重复
        }
    }

    public void startShortVibrator(boolean isEnabled){
        if (!isEnabled) {
            return;
        }
        if (vibrator != null) {
            // Waits 1 ms, then vibrates for 50 ms, once.
            vibrator.vibrate(new long[]{1, 50}, -1);//1重复，-1不重复

        }
    }

    /**
     * 关闭震动
     */
    public void cancelVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
