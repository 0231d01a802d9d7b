/*
 * Draws two translucent white wave bands near the bottom of the view and slides them sideways. The
 * constructors size the waves from the activity's display, not from the view's measured size.
 * startAnimation moves dx from 0 to width in an endless loop, and each update redraws with the
 * wave start shifted by dx. Both bands share mPath and mPaint, which are reset between them.
 */
package com.ac.one_number_pass.view.myview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

public class DoubleWaveView extends View {

    private Path mPath;

    private Paint mPaint;

    private int width;

    private int height;

    private int dx;

    private ValueAnimator valueAnimator;

    /**
     * width and height are assigned after init, so these values replace the display-based ones
     * that init sets.
     */
    public DoubleWaveView(Context context, int width, int height) {
        super(context);
        init(context);
        this.width = width;
        this.height = height;
    }

    public DoubleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoubleWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        WindowManager manager = ((Activity) context).getWindowManager();

        this.width = manager.getDefaultDisplay().getWidth();
        // The fill extends 150 pixels past the display height.
        this.height = manager.getDefaultDisplay().getHeight() + 150;

        mPath = new Path();
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        mPath.reset();

        mPaint.setColor(Color.parseColor("#5fffffff"));
        // Each loop pass adds two half-width arcs, which is one full width. Starting at -width+dx,
        // three passes reach 2*width+dx, which covers the screen for any dx from 0 to width.
        mPath.moveTo(-width + dx, height * 0.85f);

        for (int i = 0; i < 3; i++) {
            // The first arc's control point is 42 pixels above the baseline and the second is 42
            // below, giving a crest then a trough in each width.
            mPath.rQuadTo(width / 4, -42, width / 2, 0);
            mPath.rQuadTo(width / 4, 42, width / 2, 0);
        }

        // Lines down to the bottom corners close the region under the curve so that it fills.
        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();

        canvas.drawPath(mPath, mPaint);

        mPath.reset();
        mPaint.setColor(Color.parseColor("#5fffffff"));
        mPath.moveTo(-width + dx, height * 0.85f);

        for (int i = 0; i < 3; i++) {
            // The second band starts with a trough and uses a larger 50-pixel control offset, so
            // the two bands cross each other.
            mPath.rQuadTo(width / 4, 50, width / 2, 0);
            mPath.rQuadTo(width / 4, -50, width / 2, 0);
        }

        mPath.lineTo(width, height);
        mPath.lineTo(0, height);
        mPath.close();

        canvas.drawPath(mPath, mPaint);
    }

    public void startAnimation() {
        // The path repeats every width, so when dx restarts at 0 after reaching width, the frame
        // matches the previous one and the loop shows no jump. The range uses width as it stands
        // when this is called.
        valueAnimator = ValueAnimator.ofInt(0, width);
        valueAnimator.setDuration(2000);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);

        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dx = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * end() jumps to the final value and stops repeating, leaving the waves at that frame; the
     * null check allows a call before startAnimation.
     */
    public void stopAnimatopm(){
        if (valueAnimator!=null){
            valueAnimator.end();
        }
    }
}
