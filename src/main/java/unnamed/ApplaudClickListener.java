package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.applaud.UserApplaudActivity;
import com.drarenix.weather.home.SlidingMenuActivity;

public class ApplaudClickListener implements View.OnClickListener {
	final UserApplaudActivity activity;

	public ApplaudClickListener(UserApplaudActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// As the back key: when opened from a widget, SlidingMenuActivity is started with index 4 first.
		if (activity.fromWidget) {
			Intent intent = new Intent(activity, SlidingMenuActivity.class);
			intent.putExtra("index", 4);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
