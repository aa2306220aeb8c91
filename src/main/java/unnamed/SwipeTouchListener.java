/*
 * Sorts a gesture on ACTION_UP, using the distance from the down point and the number of
 * ACTION_MOVE events. It then calls swipe right, swipe left, long press or tap.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeTouchListener implements View.OnTouchListener {

	private static final int MIN_DISTANCE = 70;
	private static final int MOVE_COUNT_MIN = 20;
	private static final int MOVE_COUNT_MAX = 24;
	/**
	 * A still gesture with 24 or 25 move events falls between the tap and long-press limits, so it
	 * fires nothing.
	 */
	private static final int LONG_PRESS_COUNT = 25;
	private float downX, downY, upX, upY;
	private int moveCount = 0;
	
	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN: {
			downX = event.getX();
			downY = event.getY();
			moveCount = 0;
			break;
		}
		case MotionEvent.ACTION_UP: {
			upX = event.getX();
			upY = event.getY();
			float deltaX = upX - downX;
			float deltaY = upY - downY;
			
			// swipe horizontal?
			if(Math.abs(deltaX) > MIN_DISTANCE){
				// left or right
				if(deltaX > 0) { this.onSwipeRight(arg0); return true; }
				if(deltaX < 0) { this.onSwipeLeft(arg0); return true; }
			}
			
			// Horizontal distance alone decides a swipe above. A long press needs under 20 px on
			// both axes and over 25 moves; for example dx 5, dy 3 with 30 moves.
			if(Math.abs(deltaX) < MOVE_COUNT_MIN && Math.abs(deltaY) < MOVE_COUNT_MIN && moveCount > LONG_PRESS_COUNT){
				this.onLongPress(arg0);
				return true;
			}
			
			if(Math.abs(deltaX) < MOVE_COUNT_MIN && Math.abs(deltaY) < MOVE_COUNT_MIN && moveCount < MOVE_COUNT_MAX){
				this.onTap(arg0);
				return true;
			}
			
			moveCount = 0;
			
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			moveCount++;
			break;
		}
		case MotionEvent.ACTION_OUTSIDE: {
			upX = event.getX();
			float deltaX = upX - downX;
			// A deltaX of zero or less counts as a left swipe here.
			if (deltaX > 0) {
				onSwipeRight(arg0);
			} else {
				onSwipeLeft(arg0);
			}
			return true;
		}
		
		}

		// Down and move events return false, which leaves them to the view's own touch handling.
		return false;
	}

	public abstract void onSwipeRight(View arg0);

	public abstract void onSwipeLeft(View arg0);
	
	public abstract void onTap(View arg0);
	
	public abstract void onLongPress(View arg0);
}
