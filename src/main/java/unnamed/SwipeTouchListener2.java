package unnamed;

import android.app.Activity;
import android.view.View;

/** Hands the swipes (of any kind of view: type)  that SwipeTouchListener finds on a view to a SwipeListener. */
public class SwipeTouchListener2 extends SwipeTouchListener {
	final SwipeListener listener;

	public SwipeTouchListener2(Activity activity, SwipeListener listener, int type) {
		this.listener = listener;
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
