/*
 * Dismisses the activity's praise dialog when the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

class VoteCloseClickListener implements View.OnClickListener {
	final VoteDialogBinder owner;

	VoteCloseClickListener(VoteDialogBinder voteDialogBinder) {
		owner = voteDialogBinder;
	}

	@Override
	public void onClick(View v) {
		owner.activity.praiseDialog.dismiss();
	}
}
