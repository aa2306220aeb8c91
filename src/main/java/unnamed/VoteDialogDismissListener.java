/*
 * Closes the praise dialog when its image is tapped.
 */
package unnamed;

import android.view.View;

class VoteDialogDismissListener implements View.OnClickListener {
	public void onClick(final View arg0) {
		owner.activity.praiseDialog.dismiss();

	}

	VoteDialogDismissListener(final VoteDialogInitializer voteDialogInitializer) {
		owner =  voteDialogInitializer;
	}

	final VoteDialogInitializer owner;
}
