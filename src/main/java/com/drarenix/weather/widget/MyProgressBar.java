/*
 * Draws a drawable clipped from the left, so its visible width is displayProgress/max of the
 * padded area. setProgress stores a target and resets a ten-step counter. With animation on, each
 * onDraw moves displayProgress part of the way and posts another frame; otherwise it jumps
 * straight to the target.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import unnamed.UiStyleables;

public class MyProgressBar extends View {
	private Drawable progressDrawable;
	private Rect progressBounds = new Rect();

	/**
	 * progress starts at max while displayProgress starts at 0, so the bar reaches full on its
	 * first draw, stepwise if animated.
	 */
	private int max = 100;
	private int progress = max;
	private int displayProgress = 0;
	private int animationSteps = 10;
	private boolean animated = false;

	public MyProgressBar(Context context) {
		this(context, null);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public MyProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Styled attribute index 0 is max, 1 is progress (defaulting to the max just read) and 2
		// is the drawable; the array is recycled after reading.
		TypedArray a = context.obtainStyledAttributes(attrs,
				UiStyleables.styleableThree, defStyleAttr, 0);
		progressDrawable = a.getDrawable(2);
		max = a.getInt(0, 100);
		progress = a.getInt(1, max);
		a.recycle();
	}

	public void setMax(int value) {
		max = value;
		postInvalidate();
	}

	public void setProgressDrawable(Drawable d) {
		progressDrawable = d;
		postInvalidate();
	}

	public void setAnimated(boolean value) {
		animated = value;
	}

	public void setProgress(int value) {
		progress = value;
		animationSteps = 10;
		postInvalidate();
	}

	public void setDrawable(Drawable d) {
		setProgressDrawable(d);
	}

	public void setColor(int color) {
		setProgressDrawable(new ColorDrawable(color));
	}

	public void setColorRes(int res) {
		setColor(getResources().getColor(res));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (progressDrawable != null) {
			int targetProgress;

			if (displayProgress != progress) {
				if (animationSteps > 1 && animated) {
				
					// Moves a 1/animationSteps share of the remaining gap: 0 toward 100 gives 10,
					// then 10+90/9=20. Integer division can make a step 0, and once the counter is
					// 1 the else branch snaps to progress.
					targetProgress = displayProgress
							+ (progress - displayProgress) / animationSteps;
					--animationSteps;
					postInvalidateOnAnimation(); // 主线程执行
				} else
					targetProgress = progress;
				displayProgress = targetProgress;
			}

			progressBounds.set(getPaddingLeft(), getPaddingTop(), getWidth()
					- getPaddingRight(), getHeight() - getPaddingBottom());
			// targetProgress is reused to hold the save count, so restoreToCount removes the clip
			// before the next draw.
			targetProgress = canvas.save();
			canvas.clipRect(
					progressBounds.left,
					progressBounds.top,
					progressBounds.left + progressBounds.width()
							* displayProgress / max, progressBounds.bottom);
			progressDrawable.setBounds(progressBounds);
			progressDrawable.draw(canvas);
			canvas.restoreToCount(targetProgress);
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The intrinsic size is only a fallback: getDefaultSize takes the spec size under AT_MOST
		// or EXACTLY, and it is 0 when no drawable is set.
		int width = this.progressDrawable == null ? 0
				: this.progressDrawable.getIntrinsicWidth();
		int height = this.progressDrawable == null ? 0
				: this.progressDrawable.getIntrinsicHeight();
		this.setMeasuredDimension(
				getDefaultSize(width, widthMeasureSpec),
				getDefaultSize(height, heightMeasureSpec));
	}
}
