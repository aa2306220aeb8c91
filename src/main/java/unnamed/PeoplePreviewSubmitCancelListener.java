/*
 * Cancel button of the submit confirmation; it only closes the dialog, reaching the activity
 * through the parent listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PeoplePreviewSubmitCancelListener implements OnClickListener {
	
	final PeoplePreviewSubmitDialogListener parent;

	PeoplePreviewSubmitCancelListener(PeoplePreviewSubmitDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View view) {
		parent.activity.loginDialog.dismiss();
	}

}
