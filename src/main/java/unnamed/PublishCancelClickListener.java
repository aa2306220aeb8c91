/*
 * Closes the publish confirmation dialog, held in the activity's loginDialog field, without
 * submitting.
 */
package unnamed;

import android.view.View;

class PublishCancelClickListener implements View.OnClickListener {
	public void onClick(View arg0) {
		owner.activity.loginDialog.dismiss();
	}

	PublishCancelClickListener(
			final PublishDialogInitializer publishDialogInitializer) {
		owner = publishDialogInitializer;
	}

	final PublishDialogInitializer owner;
}
