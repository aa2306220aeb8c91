/*
 * On click, starts the download. The notification and the progress dialog are created first
 * because the handler updates both as soon as the thread reports; then the confirm dialog closes.
 */
package unnamed;

import android.view.View;

class DownloadConfirmClickListener implements View.OnClickListener {
	final UpdaterDialogListener dialogListener;
	
	DownloadConfirmClickListener(UpdaterDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View arg0) {
		dialogListener.updater.showNotification();
		dialogListener.updater.showProgressDialog();
		dialogListener.updater.startDownload();
		dialogListener.updater.confirmDialog.dismiss();
	}
}
