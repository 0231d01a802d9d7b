/*
 * Shows short toasts through one static Toast, which is created on first use and after that only
 * gets new text, so a new message replaces the one shown.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 弹出toast信息的工具类，只弹出一个toast,后面的会替换前面的toast，避免了大量toast吐司过来
 *
 */
public class SingleToastUtil {

    private static Toast toast;  //增加单一的实例，如果已经实例化了就只修改它的信息即可

    public static void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
