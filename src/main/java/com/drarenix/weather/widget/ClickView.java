package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** The body of the sliding menu: while it has a click listener (menu open) it takes every tap. */
public class ClickView extends FrameLayout {

	public ClickView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return hasOnClickListeners() || super.onInterceptTouchEvent(ev);
	}
}
