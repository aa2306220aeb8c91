/*
 * Works like the praise listener for UserSpaceActivity2 but is bound to UserSpaceActivity: setup
 * hooks up the picture, and a tap dismisses that activity's praiseDialog.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.user.UserSpaceActivity;

/**
 * Tapping the praise picture closes the praise dialog.
 */
public class VoteDialogListener2 implements DialogListener, View.OnClickListener {
	final UserSpaceActivity activity;

	public VoteDialogListener2(UserSpaceActivity activity) {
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
