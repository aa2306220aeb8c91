package unnamed;

import com.drarenix.weather.R;
import com.drarenix.weather.widget.SlidingMenuView;

/** Shows the body page (page 1) once the menu has its width: the menu starts closed. */
public class SlidingMenuInitRunnable implements Runnable {
	final SlidingMenuView view;

	public SlidingMenuInitRunnable(SlidingMenuView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.scrollTo(view.findViewById(R.id.sliding_tab).getWidth(), 0);
	}
}
