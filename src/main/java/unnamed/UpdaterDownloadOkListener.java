/*
 * OK hides the progress dialog but keeps the reference, so UpdaterReceiver can show it again.
 */
package unnamed;

import android.view.View;

class UpdaterDownloadOkListener implements View.OnClickListener {
	final UpdaterDownloadDialogListener dialogListener;
	
	UpdaterDownloadOkListener( UpdaterDownloadDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View v) {
		dialogListener.updater.progressDialog.dismiss();
	}
}
