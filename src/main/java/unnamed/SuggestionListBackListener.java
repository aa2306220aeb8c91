/*
 * Back button of the suggestion list. When the list was opened from a widget, it first starts the
 * main sliding-menu activity with extra index 3. It then always finishes the list activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.setting.SuggestionListActivity;

public class SuggestionListBackListener implements OnClickListener {
	final SuggestionListActivity activity;

	public SuggestionListBackListener(SuggestionListActivity suggestionListActivity) {
		this.activity = suggestionListActivity;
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
