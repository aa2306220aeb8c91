/*
 * Starts the download from the confirm dialog's download button.
 */
package unnamed;

import android.view.View;

class UpdateConfirmClickListener implements View.OnClickListener {
	final UpdateDialogListener listener;

	UpdateConfirmClickListener(UpdateDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The notification and its manager are created before the thread starts, since the
		// handler's messages use them.
		listener.downloader.showProgressNotification();
		listener.downloader.showDownloadDialog();
		listener.downloader.startDownload();
		listener.downloader.confirmDialog.dismiss();
	}
}
