/*
 * Single-line text view that scrolls its content leftward on its own. startScroll resets the
 * offset and posts run after the first delay, and run then advances the offset every 30 ms. In
 * forever mode the text wraps back in from the right edge; in any other mode it stops at the
 * start.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 横向滚动的跑马灯文字
 */
public class MarqueeTextView extends TextView implements Runnable {

    /**
     * 滚动模式：一直滚动
     */
    private static final int SCROLL_FOREVER = 100;
    private static final int FRAME = 30;

    private int rndDuration = 10000;
    private int scrollMode = SCROLL_FOREVER;
    private int scrollFirstDelay;
    private float x;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(null);
    }

    /**
     * 文字滚过一屏所用的时间（毫秒）
     */
    public void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public void startScroll() {
        // Removing pending callbacks first keeps repeated calls from running two loops at once.
        removeCallbacks(this);
        x = 0;
        scrollTo(0, 0);
        postDelayed(this, scrollFirstDelay);
    }

    @Override
    public void run() {
        int width = getWidth();
        float textWidth = getPaint().measureText(getText().toString());
        // Each frame's step spreads the text width plus the view width over rndDuration, with a
        // minimum of 1px. For example, 300px of text in a 200px view over 10000 ms moves
        // 500*30/10000 = 1.5px per frame.
        x += Math.max(1f, (textWidth + width) * FRAME / Math.max(1, rndDuration));
        if (x > textWidth) {
            if (scrollMode != SCROLL_FOREVER) {
                scrollTo(0, 0);
                return;
            }
            x = -width;
        }
        scrollTo((int) x, 0);
        postDelayed(this, FRAME);
    }
}
