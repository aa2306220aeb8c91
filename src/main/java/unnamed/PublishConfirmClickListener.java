/*
 * Submits the post through the edit activity, then closes the confirmation dialog held in its
 * loginDialog field.
 */
package unnamed;

import android.view.View;

class PublishConfirmClickListener implements View.OnClickListener {
	public void onClick(View arg0) {
		owner.activity.submitPost();
		owner.activity.loginDialog.dismiss();
	}

	PublishConfirmClickListener(
			final PublishDialogInitializer publishDialogInitializer) {
		owner = publishDialogInitializer;
	}

	final PublishDialogInitializer owner;
}
