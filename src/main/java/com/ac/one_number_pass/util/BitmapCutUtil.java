/*
 * Scales a bitmap to the given width and height with filtering turned on.
 */
package com.ac.one_number_pass.util;

import android.graphics.Bitmap;

public class BitmapCutUtil {

    public static Bitmap scaledBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
