/*
 * One object both binds the praise dialog's view and handles the picture's click, dismissing the
 * dialog held in UserSpaceActivity2's praiseDialog field.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.user.UserSpaceActivity2;

/**
 * Tapping the praise picture closes the praise dialog.
 */
public class UserSpaceVoteDialogListener implements DialogListener, View.OnClickListener {
	final UserSpaceActivity2 activity;

	public UserSpaceVoteDialogListener(UserSpaceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		view.findViewById(R.id.vote_dialog_image).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		activity.praiseDialog.dismiss();
	}
}
