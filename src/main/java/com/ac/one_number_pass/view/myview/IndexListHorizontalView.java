/*
 * Draws the letters A–Z in a single row, each centred in an equal-width slot, and reports the
 * letter under the finger while the user presses or drags. A touch maps to a slot by its x
 * position. The listener is told only when the slot changes and lies within the row, and choose
 * holds the last reported slot until the finger lifts. The setter takes the listener type declared
 * on IndexListView.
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
 * 横向的字母索引导航栏
 */

public class IndexListHorizontalView extends View {

    String[] str_index = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L"
            , "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * -1 means no letter is chosen; it is reset on ACTION_UP, so the next press reports a letter
     * even if it is the same one as before.
     */
    int choose = -1;
    Paint paint = new Paint();

    IndexListView.OnTouchingIndexChangedListener onTouchingIndexChangedListener;

    public IndexListHorizontalView(Context context) {
        super(context);
    }

    public IndexListHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndexListHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is 100 pixels less than the width offered by the parent.
        int width = MeasureSpec.getSize(widthMeasureSpec) - 100;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        //获取每一个字母的宽度
        int singleWidth = width / str_index.length;
        //循环将26个字母放入区域中
        for (int i = 0; i < str_index.length; i++) {
            // 设置字体颜色
            paint.setColor(Color.parseColor("#94A7DC"));
            //设置字体大小
            paint.setTextSize(35);

            paint.setTextAlign(Paint.Align.CENTER);

            paint.setAntiAlias(true);

            float x = singleWidth / 2 + i * singleWidth;
            // y is the text baseline, so the letters sit slightly above the vertical centre.
            float y = height / 2;

            canvas.drawText(str_index[i], x, y, paint);

            // reset clears the colour, size, alignment and antialiasing, which is why they are set
            // again on each pass.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获取触摸事件的状态
        int action = event.getAction();
        float x = event.getX();
        //获取相对字母总宽的百分比乘以字母个数位置

        final int oldChoose = choose;
        final IndexListView.OnTouchingIndexChangedListener listener = onTouchingIndexChangedListener;

        // For example, with a width of 520, a touch at x = 130 gives 130/520*26 = 6.5, which
        // truncates to slot 6, "G"; a touch past the right edge gives 26 or more.
        final int index = (int) (x / getWidth() * str_index.length);
        switch (action) {
            //按下
            case MotionEvent.ACTION_DOWN:
                //判断是否点到字母顺序以外
                if (oldChoose != index && listener != null) {
                    // Indexes outside 0..25 are dropped, so touches beyond the row neither notify
                    // the listener nor change choose.
                    if (index >= 0 && index < str_index.length) {
                        listener.onTouchingIndexChanged(str_index[index]);
                        choose = index;
                        invalidate();
                    }
                }
                break;
            //移动
            case MotionEvent.ACTION_MOVE:
                if (oldChoose != index && listener != null) {
                    if (index >= 0 && index < str_index.length) {
                        listener.onTouchingIndexChanged(str_index[index]);
                        choose = index;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                choose = -1;
                invalidate();
                break;
        }

        // Returning true consumes every event, so the view keeps receiving the move and up events
        // of the gesture.
        return true;
    }

    public void setOnTouchingIndexChangedListener(IndexListView.OnTouchingIndexChangedListener onTouchingIndexChangedListener) {
        this.onTouchingIndexChangedListener = onTouchingIndexChangedListener;
    }

    //定义内部接口以及接口方法
    public interface OnTouchingIndexChangedListener {
        public void onTouchingIndexChanged(String s);
    }

}
