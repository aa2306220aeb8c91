/*
 * Closes the updater's confirm dialog when the bound view is clicked, reaching the updater through
 * the dialog listener it holds.
 */
package unnamed;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final UpdaterDialogListener dialogListener;
	
	DialogDismissClickListener(UpdaterDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View v) {
		dialogListener.updater.confirmDialog.dismiss();
	}
}
