/*
 * Draws two filled sine-wave bands, an opaque white one and a translucent white one drawn over it,
 * and keeps animating them by scheduling its own redraw 65 ms after each draw. Each onDraw shifts
 * both phases and samples the curves every 20 pixels, with one period equal to the view width. It
 * then closes each path down to the bottom. The optional listener receives each sampled y of the
 * upper wave during the draw.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DoubleWaveView2 extends View {
    private DrawFilter drawFilter;
    private Paint abovePaint;
    private Paint belowPaint;
    private Path abovePath;
    private Path belowPath;

    /**
     * Phase offsets in radians; onDraw lowers them on every frame, which makes the waves move.
     */
    private float chuxiang1 = 0;
    private float chuxiang2 = 0;
    //动画角度变化的时候操作的对象
    private OnWaveAnimationListener onWaveAnimationListener;

    public DoubleWaveView2(Context context) {
        super(context);
        init();
    }

    public DoubleWaveView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoubleWaveView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        abovePath = new Path();
        belowPath = new Path();

        abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        abovePaint.setAntiAlias(true);
        abovePaint.setStyle(Paint.Style.FILL);
        abovePaint.setColor(Color.WHITE);

        belowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        belowPaint.setAntiAlias(true);
        belowPaint.setStyle(Paint.Style.FILL);
        belowPaint.setColor(Color.WHITE);
        belowPaint.setAlpha(80);

        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置抗锯齿的绘图过滤器
        canvas.setDrawFilter(drawFilter);

        abovePath.reset();
        belowPath.reset();

        //波形1的初相
        chuxiang1 -= 0.05f;
        //波形2的初相
        chuxiang2 -= 0.03f;
        //将周期定为view总宽度
        double mCycleFactorW = 2 * Math.PI / getWidth();

        //设置绘制的起点
        abovePath.moveTo(getLeft(), getBottom());
        belowPath.moveTo(getLeft(), getBottom());

        float abovey = 0;
        float belowy = 0;
        // x steps by 20, so the last sample can fall short of the width; the closing line then
        // runs to getRight().
        for (float x = 0; x <= getWidth(); x += 20) {
            // The upper curve's y stays between 8 and 32 and the lower curve's between -1 and 21,
            // measured from the top; each band fills below its curve.
            abovey = (float) (20 + 12 * Math.cos(chuxiang1 + x * mCycleFactorW));
            belowy = (float) (10 + 11 * Math.sin(chuxiang2 + x * mCycleFactorW));
            abovePath.lineTo(x, abovey);
            belowPath.lineTo(x, belowy);

            // The listener is called once per sample, that is, width/20 + 1 times per frame, all
            // during drawing.
            if (onWaveAnimationListener != null) {
                onWaveAnimationListener.onWaveAnimation(abovey);
            }
        }

        //绘制闭合路径
        abovePath.lineTo(getRight(), getBottom());
        belowPath.lineTo(getRight(), getBottom());
        canvas.drawPath(abovePath, abovePaint);
        canvas.drawPath(belowPath, belowPaint);

        // Scheduling the next redraw from inside onDraw keeps the animation going as long as the
        // view is drawn, at about 15 frames per second.
        postInvalidateDelayed(65);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener onWaveAnimationListener) {
        this.onWaveAnimationListener = onWaveAnimationListener;
    }

    public interface OnWaveAnimationListener {
        void onWaveAnimation(float y);
    }
}
