/*
 * A ScrollView whose scrolling can be switched off. While disableScroll is in effect, both touch
 * hooks return false, so it neither takes gestures from its children nor consumes touches itself;
 * enableScroll restores normal scrolling.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    boolean scrollDisabled = false;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void disableScroll() {
        scrollDisabled = true;
    }

    public void enableScroll() {
        scrollDisabled = false;
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning false leaves the whole gesture with the child views.
        if (scrollDisabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollDisabled) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
