package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the swipes that SwipeTouchListener finds on a view to the screen. The activity and the
 * kind of view (10 an article, 11 a photo) are given by every caller; a swipe is handled alike.
 * The view still gets every touch, so taps on an article's links and pictures work.
 */
public class SwipeTouchListener2 extends SwipeTouchListener {
	final SwipeListener listener;

	public SwipeTouchListener2(Activity activity, SwipeListener listener, int type) {
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		super.onTouch(v, event);
		return false;
	}

	@Override
	public void onSwipeRight(View v) {
		listener.onSwipeRight();
	}

	@Override
	public void onSwipeLeft(View v) {
		listener.onSwipeLeft();
	}

	@Override
	public void onTap(View v) {
	}

	@Override
	public void onLongPress(View v) {
	}
}
