/*
 * Looks up the clear button once, when it is built. The activity's layout must already be set and
 * must hold search_x_btn.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;

/**
 * 搜索框有内容时显示清除按钮，为空时隐藏
 */
public class SearchTextWatcher implements TextWatcher {

	final Button clearButton;

	/** The owner (SmsPushActivity, ParkingListActivity) keeps the same button as its clearButton. */
	public SearchTextWatcher(Activity activity) {
		clearButton = (Button) activity.findViewById(R.id.search_x_btn);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// INVISIBLE keeps the button's space, so the layout does not shift when the button
		// appears.
		clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
