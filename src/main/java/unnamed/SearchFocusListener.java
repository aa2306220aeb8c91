/*
 * When the search input gains focus, switches the activity's pager to page 1 and calls that page's
 * onResume so it runs its resume logic.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.search.SearchActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {
	final SearchActivity activity;
	
	public SearchFocusListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			activity.pager.setCurrentItem(1);
			((BaseView) activity.pages.get(1)).onResume();
		}
	}
}
