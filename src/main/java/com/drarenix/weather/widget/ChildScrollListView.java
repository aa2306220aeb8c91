/*
 * A ListView that never intercepts touch events from its children and measures itself tall enough
 * for all its rows, so it can sit inside another scrolling container.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ChildScrollListView extends ListView {
    public ChildScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChildScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
    @Override
     protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size inside the 30 bits a MeasureSpec holds for size,
        // because the top two bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
         super.onMeasure(widthMeasureSpec, expandSpec);
     }
}
