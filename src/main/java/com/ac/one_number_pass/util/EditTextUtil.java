/*
 * Shrinks an EditText's font one pixel at a time until its current text fits on one line of the
 * view's inner width, measured without padding.
 */
package com.ac.one_number_pass.util;

import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.EditText;

public class EditTextUtil {

    //缩小字号，使文字在一行内显示完
    public static void fitTextSingleLine(EditText editText) {
        int width = editText.getWidth() - editText.getPaddingLeft() - editText.getPaddingRight();
        // Width is zero before the view is laid out, so a call made that early changes nothing.
        if (width <= 0) {
            return;
        }
        String text = editText.getText().toString();
        // Measures on a copy so the view's own paint keeps its size until the final value is
        // known.
        Paint paint = new Paint(editText.getPaint());
        float size = editText.getTextSize();
        while (size > 1 && paint.measureText(text) > width) {
            paint.setTextSize(--size);
        }
        if (size != editText.getTextSize()) {
            // The unit is pixels because getTextSize returns pixels; the one-argument setter would
            // read the number as sp.
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
