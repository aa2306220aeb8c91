package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScrollGridView extends GridView {

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public ScrollGridView(Context context) {
		super(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public ScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST height lets all rows be measured, so the grid shows every item at
		// full height instead of scrolling itself.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
