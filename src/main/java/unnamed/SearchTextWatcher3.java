/*
 * Reads clearButton from the activity on each edit, so the activity must set that field before the
 * first change.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.drarenix.weather.search.SearchActivity;

/**
 * Shows the clear button while the search box holds text.
 */
public class SearchTextWatcher3 implements TextWatcher {
	final SearchActivity activity;

	public SearchTextWatcher3(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GONE frees the button's space, so the layout shifts when text first appears.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
