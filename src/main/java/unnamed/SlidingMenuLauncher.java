package unnamed;

import android.content.Intent;

import com.drarenix.weather.home.HomeActivity;
import com.drarenix.weather.home.SlidingMenuActivity;

/** Starts the frame again (after the settings changed it), without the splash. */
public class SlidingMenuLauncher implements Runnable {
	final HomeActivity activity;

	public SlidingMenuLauncher(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(activity, SlidingMenuActivity.class);
		intent.putExtra("index", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// the tab's own frame is finishing: started from the application
		activity.getApplicationContext().startActivity(intent);
	}
}
