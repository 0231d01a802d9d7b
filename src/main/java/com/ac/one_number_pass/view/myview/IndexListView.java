/*
 * Vertical A–Z plus # index strip. onDraw splits the height into 27 equal slots and centres one
 * letter in each. A touch maps its y position to a slot and reports that slot's letter to the
 * listener. choose remembers the last reported slot during a gesture, so a drag reports each
 * letter once, and it resets when the finger lifts.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向的字母索引导航栏
 */
public class IndexListView extends View {

    String[] str_index = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    int choose = -1;
    Paint paint = new Paint();

    OnTouchingIndexChangedListener onTouchingIndexChangedListener;

    public IndexListView(Context context) {
        super(context);
    }

    public IndexListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int singleHeight = getHeight() / str_index.length;
        paint.setColor(Color.parseColor("#94A7DC"));
        // Text size is 80% of a slot, capped at 35px; for example, a 540px tall view gives 20px
        // slots and 16px text.
        paint.setTextSize(Math.min(35, singleHeight * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        for (int i = 0; i < str_index.length; i++) {
            // Each baseline sits 0.8 of the way down slot i, so every letter draws inside its own
            // slot.
            canvas.drawText(str_index[i], getWidth() / 2f, singleHeight * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // For example, y 300 in a 540px view gives 300/540*27 = 15, the letter P. Touches well
        // above or below the view give an out-of-range slot, which the bounds check below ignores.
        final int c = (int) (event.getY() / getHeight() * str_index.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (choose != c && onTouchingIndexChangedListener != null && c >= 0 && c < str_index.length) {
                    onTouchingIndexChangedListener.onTouchingIndexChanged(str_index[c]);
                    choose = c;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                break;
        }
        // Returning true on every event keeps the whole gesture, including moves outside the
        // letters, with this view.
        return true;
    }

    public void setOnTouchingIndexChangedListener(OnTouchingIndexChangedListener onTouchingIndexChangedListener) {
        this.onTouchingIndexChangedListener = onTouchingIndexChangedListener;
    }

    public interface OnTouchingIndexChangedListener {
        void onTouchingIndexChanged(String s);
    }
}
