package unnamed;

import android.view.View;

import com.drarenix.weather.widget.SlidingMenuView;

/** While the menu is open, a tap on the menu's click view or the body closes it. */
public class SlidingMenuClickListener implements View.OnClickListener {
	final SlidingMenuView view;

	public SlidingMenuClickListener(SlidingMenuView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.scrollToNext();
	}
}
