package unnamed;

/** A screen that pages with a horizontal swipe. */
public interface SwipeListener {
	void onSwipeLeft();

	void onSwipeRight();
}
