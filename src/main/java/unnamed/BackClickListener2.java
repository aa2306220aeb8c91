/*
 * On a back click, a screen opened from a widget first starts the sliding menu screen with index
 * 3. In every case the activity is then finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.user.MyCommentActivity2;

public class BackClickListener2 implements View.OnClickListener {
	final MyCommentActivity2 activity;
	
	public BackClickListener2(MyCommentActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.fromWidget) {
			Intent intent = new Intent(activity, SlidingMenuActivity.class);
			intent.putExtra("index", 3);
			activity.startActivity(intent);
		}
		
		activity.finish();
	}

}
