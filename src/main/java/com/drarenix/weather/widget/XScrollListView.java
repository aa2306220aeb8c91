package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An XListView inside another list's row: as tall as all its rows, the outer list scrolls. */
public class XScrollListView extends XListView {

	public XScrollListView(Context context) {
		super(context);
	}

	public XScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
