/*
 * Cancel button of the share prompt: it closes the dialog and clears the comment input, so the
 * typed text is discarded.
 */
package unnamed;

import android.view.View;

class ShareCancelClickListener2 implements View.OnClickListener {

	final ShareDialogListener owner;

	ShareCancelClickListener2(ShareDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.loginDialog.dismiss();
		owner.activity.commentInput.setText("");		
	}

}
