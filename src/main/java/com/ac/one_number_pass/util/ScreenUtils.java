/*
 * Returns the display metrics, such as density and pixel size, held by the context's resources.
 */
package com.ac.one_number_pass.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
