/*
 * Runnable posted by UpdateManager.scheduleLaunch that leaves the current activity. A cached
 * first-open flag picks the next screen: the prompt screen on first open, otherwise the main
 * sliding-menu screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FirstOpenBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.prompt.PromptEnterActivity;

class FirstOpenRedirectTask implements Runnable {
	final UpdateManager outer;

	FirstOpenRedirectTask(UpdateManager upMgr) {
		outer = upMgr;
	}
	@SuppressLint("NewApi")
	@Override
	public void run() {
		// A missing cache gives a fresh bean, so its default isOpenfirst value decides the branch.
		FirstOpenBean fob = (FirstOpenBean) FirstOpenBean.getStaticCache("/data/data/com.drarenix.weather/opensetting.drarenix2");
		if (fob == null) {
			fob = new FirstOpenBean();
		}
		if (fob.isOpenfirst) {
			// outer.context must be an Activity, or the casts below throw ClassCastException.
			Intent intent = new Intent(outer.context, PromptEnterActivity.class);
			outer.context.startActivity(intent);
			((Activity) outer.context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// The flag is cleared and saved before finishing, so later launches take the else
			// branch straight to the main screen.
			fob.isOpenfirst = false;
			fob.save("/data/data/com.drarenix.weather/opensetting.drarenix2");
			((Activity) outer.context).finish();
		} else {
			Intent intent = new Intent(outer.context, SlidingMenuActivity.class);
			outer.context.startActivity(intent);
			((Activity) outer.context).finish();
		}
	}
}
