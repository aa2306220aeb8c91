package unnamed;

/**
 * Told by the sliding menu (SlidingMenuActivity, SlidingMenuView) when another channel is picked
 * and when the menu starts to scroll.
 */
public interface ChannelChangeListener {
	void onChannelChanged();

	default void onPageScroll() {
	}
}
