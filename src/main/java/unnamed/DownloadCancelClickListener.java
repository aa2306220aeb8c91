/*
 * Stops the download from the download dialog's cancel button.
 */
package unnamed;

import android.view.View;

class DownloadCancelClickListener implements View.OnClickListener {
	final DownloadDialogListener listener;

	DownloadCancelClickListener(DownloadDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The download loop checks cancelled after each written chunk; nulling downloadDialog
		// afterwards keeps UpdateReceiver from showing it again.
		listener.downloader.cancelled = true;
		listener.downloader.notificationManager.notify(Integer.valueOf(listener.downloader.appData.id),
				listener.downloader.notification);
		listener.downloader.notificationManager.cancel(Integer.valueOf(listener.downloader.appData.id));
		listener.downloader.downloadDialog.dismiss();
		listener.downloader.downloadDialog = null;
	}
}
