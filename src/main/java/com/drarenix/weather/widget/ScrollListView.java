package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 重写了ListView，以最大高度重新测算，使其显示全部条目。
 */
public class ScrollListView extends ListView {

	/**
	 * 构造器
	 * 
	 * @param context
	 * @see ListView
	 */
	public ScrollListView(Context context) {
		super(context);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @see ListView
	 */
	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 * @see ListView
	 */
	public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 重写onMeasure，测算对应的高度、宽度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the biggest size that fits beside the two mode bits. With
		// AT_MOST the list sizes itself to the total height of all its rows.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

}
