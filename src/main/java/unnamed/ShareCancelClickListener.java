/*
 * Closes the share confirmation dialog and clears the comment box, so the discarded text does not
 * remain for the next share.
 */
package unnamed;

import android.view.View;

class ShareCancelClickListener implements View.OnClickListener {
	public void onClick(View v) {
		owner.activity.loginAgainDialog.dismiss();
		owner.activity.commentEdit.setText("");
	}

	ShareCancelClickListener(final ShareDialogInitializer shareDialogInitializer) {
		owner = shareDialogInitializer;
	}

	final ShareDialogInitializer owner;
}
