/*
 * Confirm button of the submit confirmation: it starts the submit on the activity first and then
 * closes the dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PeoplePreviewSubmitConfirmListener implements OnClickListener {
	
	final PeoplePreviewSubmitDialogListener parent;

	PeoplePreviewSubmitConfirmListener(PeoplePreviewSubmitDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View view) {
		parent.activity.submitPreview();
	    parent.activity.loginDialog.dismiss();
	}

}
