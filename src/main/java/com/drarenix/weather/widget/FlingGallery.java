/*
 * A Gallery that turns each fling into a single D-pad key press, moving one item per swipe, and
 * that scales horizontal touch positions down before the base class handles them.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class FlingGallery extends Gallery {

  public FlingGallery(Context context) {
    super(context);
  }

  public FlingGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FlingGallery(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
    if(e1!=null&&e2!=null) {
      return e2.getX()>e1.getX();
    } else {
      return false;
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // A swipe that ends right of where it began selects the previous item via DPAD_LEFT. Anything
    // else, including null events, selects the next.
    onKeyDown(isFlingRight(e1, e2)?KeyEvent.KEYCODE_DPAD_LEFT:KeyEvent.KEYCODE_DPAD_RIGHT, null);
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Dividing x by 1.5 (e.g. 300 to 200) makes the finger's travel count for two-thirds. The
    // event is always reported as consumed.
    event.setLocation((int)(event.getX()/1.5), event.getY());
    super.onTouchEvent(event);
    return true;
  }
}
