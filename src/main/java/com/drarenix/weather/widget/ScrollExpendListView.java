/*
 * ExpandableListView whose height is measured against a very large AT_MOST limit instead of the
 * parent's spec, so it takes the height its rows need rather than being cut to the parent.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class ScrollExpendListView extends ExpandableListView {

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public ScrollExpendListView(Context context) {
		super(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 */
	public ScrollExpendListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ScrollExpendListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写onMeasure，测算对应的高度、宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting by 2 keeps the size within the 30 low bits of a MeasureSpec, because the top
		// two bits hold the mode.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
