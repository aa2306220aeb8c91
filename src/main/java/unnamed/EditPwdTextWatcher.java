/*
 * After each edit of a watched field, asks the activity to refresh its OK button.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarenix.weather.user.EditPwdActivity;

public class EditPwdTextWatcher implements TextWatcher {

	final EditPwdActivity activity;

	public EditPwdTextWatcher(EditPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after the text has changed, so the activity sees the new content.
		activity.updateOkButton();
	}
}
