/*
 * Cancel button of the update dialog. In any mode other than 1, the launch redirect still runs 2 s
 * later; the dialog is dismissed in every mode.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateCancelListener implements OnClickListener {
	final UpdateDialogBinder binder;

	UpdateCancelListener(UpdateDialogBinder updateDialogBinder) {
		binder = updateDialogBinder;
	}

	@Override
	public void onClick(View v) {
		if (binder.outer.updateMode != 1) {
			binder.outer.scheduleLaunch(2000);
		}
		binder.outer.dialog.dismiss();
	}
}
