/*
 * Hides the download dialog while the download keeps running; tapping the notification shows it
 * again.
 */
package unnamed;

import android.view.View;

class DownloadOkClickListener implements View.OnClickListener {
	final DownloadDialogListener listener;

	DownloadOkClickListener(DownloadDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.downloader.downloadDialog.dismiss();
	}
}
