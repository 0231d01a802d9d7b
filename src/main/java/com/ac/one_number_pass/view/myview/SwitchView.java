/*
 * Draws a pill-shaped on/off switch and animates changes between its states. onSizeChanged derives
 * the track path and the knob sizes from the view height, and onDraw paints the track, a white
 * overlay and the knob. click() and setSwitchViewOn() set sAnim to 1 and invalidate. Each onDraw
 * then lowers sAnim by 0.1 and redraws while it stays above zero. When the view is not clickable
 * the state stays put and the knob shakes instead of sliding.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ac.one_number_pass.R;

public class SwitchView extends View {
	private final Paint paint = new Paint();
	private final Path sPath = new Path();

	private float sTop;
	private float sLeft;
	private float sRight;
	private float sBottom;
	private float sWidth;
	private float sHeight;
	private float sCenterX;
	private float sCenterY;
	private float sScaleCenterX;

	private float bRadius;
	private float bTop;
	private float bLeft;
	private float bRight;
	private float bBottom;

	private float bWidth;
	private float sAnim;
	private float sScale;

	private float bStrokWidth;
	private float bTranslateX;

	private int mWidth;
	private int mHeight;

	private boolean isOn = false;
	private boolean isClickble = true;
	private SwitchViewOnClickListener switchViewOnClickListener;

	public interface SwitchViewOnClickListener {
		/**
		 * @param isOn
		 *            开关是否开启
		 * @param isClickble
		 *            是否可点击
		 */
		public void onClick(boolean isOn, boolean isClickble);
	}

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet arrtrs) {
		super(context, arrtrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	/*
	 * 重载onMeasure()方法，使View高度等于宽度的一半
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Only the width spec is used and the height spec is ignored, so a width of 200 always
		// gives a height of 100.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = (int) (width * 0.5f);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		mWidth = w;
		mHeight = h;

		sTop = 0;
		sLeft = 0;
		sRight = mWidth;
		sBottom = mHeight;

		sCenterX = (sRight + sLeft) / 2.0f;
		sCenterY = (sBottom + sTop) / 2.0f;

		// The first square is height by height at the left edge, and its arc from 90 to 270
		// degrees forms the left half-circle. The same square moved to the right edge forms the
		// right half-circle, giving a stadium-shaped track.
		RectF rectf = new RectF(sLeft, sTop, sBottom, sBottom);
		sPath.reset();
		sPath.arcTo(rectf, 90, 180);

		rectf.left = sRight - sBottom;
		rectf.right = sRight;
		sPath.arcTo(rectf, 270, 180);

		sPath.close();

		bTop = 0;
		bLeft = 0;
		bRight = bBottom = bTop + (sBottom - sTop);
		bWidth = bRight - bLeft;
		float halfHeight = (sBottom - sTop) / 2.0f;
		// For height 100: halfHeight 50, radius 45, stroke (50 - 45) * 0.6 = 3.
		bRadius = halfHeight * 0.9f;
		bStrokWidth = (halfHeight - bRadius) * 0.6f;
		// With sWidth at its default 0, this equals the height, the x where the knob's right edge
		// sits in the off position.
		sScaleCenterX = sWidth + 2 * halfHeight;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);

		// 绘制背景
		if (isClickble) {
			if (isOn) {
				paint.setColor(getResources().getColor(R.color.green_dark));
			} else {
				paint.setColor(0xffdddddd);
			}
		} else {
			paint.setColor(0xffdddddd);
		}

		canvas.drawPath(sPath, paint);

		// 绘制背景上的白色
		sAnim = sAnim > 0 ? sAnim - 0.1f : 0.0f;
		if (isClickble) {
			// Turning on shrinks the white overlay from 0.9 toward 0, revealing the green track.
			// Turning off grows it from 0.1 toward 1, and the 0.95 factor leaves a grey rim
			// visible.
			sScale = isOn ? sAnim : 1 - sAnim;
			sScale *= 0.95f;
			canvas.save();
			canvas.scale(sScale, sScale, sScaleCenterX, sCenterY);
			paint.setColor(0xffffffff);
			canvas.drawPath(sPath, paint);
			canvas.restore();
		}

		if (isClickble) {
			canvas.save();
			bTranslateX = bWidth;
			// With the width twice the height, bWidth is the full travel: turning on moves the
			// knob from bWidth * 0.1 to bWidth, and turning off reverses that.
			canvas.translate(bTranslateX * (isOn ? 1 - sAnim : sAnim), 0);
		} else {
			canvas.save();
			// The offset changes sign as sAnim falls, so the knob wobbles left and right with
			// shrinking amplitude and ends at 0.
			if (sAnim >= 0.8f) {
				bTranslateX = bWidth * 0.25f;
			} else if (sAnim < 0.8f && sAnim >= 0.6f) {
				bTranslateX = bWidth * -0.25f;
			} else if (sAnim < 0.6f && sAnim >= 0.4f) {
				bTranslateX = bWidth * 0.1f;
			} else if (sAnim < 0.4f && sAnim >= 0.2f) {
				bTranslateX = bWidth * -0.1f;
			} else {
				bTranslateX = bWidth * 0.0f;
			}
			canvas.translate(bTranslateX * (isOn ? 1 - sAnim : sAnim), 0);
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xffffffff);
		canvas.drawCircle(bWidth / 2.0f, bWidth / 2.0f, bRadius, paint);

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffdddddd);
		paint.setStrokeWidth(bStrokWidth);
		canvas.drawCircle(bWidth / 2.0f, bWidth / 2.0f, bRadius, paint);

		canvas.restore();

		paint.reset();

		if (sAnim > 0) {
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning true on ACTION_DOWN is what makes this view receive the later UP or
			// CANCEL; only UP toggles.
			return true;
		case MotionEvent.ACTION_UP:
			click();
			break;
		}
		return super.onTouchEvent(event);
	}

	/** 设置是否可以点击 */
	public void setClickble(boolean flag) {
		if (isClickble != flag) {
			isClickble = flag;
			invalidate();
		}
	}

	/** 设置按钮点击行为 */
	public void click() {
		// When the view is not clickable the state does not change, but the shake animation still
		// runs and the listener is still called with isClickble false.
		if (isClickble)
			this.isOn = !isOn;
		sAnim = 1.0f;
		invalidate();
		if (this.switchViewOnClickListener != null)
			this.switchViewOnClickListener.onClick(isOn, isClickble);
	}

	/** 设置Switch_View开关状态 */
	public void setSwitchViewOn(boolean isOn) {
		// Unlike click(), this never notifies the listener, and it replays the animation even when
		// the state is unchanged.
		if (isClickble)
			this.isOn = isOn;
		sAnim = 1.0f;
		invalidate();
	}

	/** 返回Switch_View开关状态 */
	public boolean getSelectState() {
		return this.isOn;
	}

	/** 设置按钮点击事件监听 */
	public void setSwitchViewOnClickListener(
			SwitchViewOnClickListener switchViewOnClickListener) {
		this.switchViewOnClickListener = switchViewOnClickListener;
	}

}
