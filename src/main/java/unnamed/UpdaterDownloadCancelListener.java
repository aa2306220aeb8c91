/*
 * Handles Cancel on the download progress dialog: it sets the updater's cancelled flag, clears the
 * notification under the updater's id and dismisses the dialog. Setting progressDialog to null
 * afterwards stops UpdaterReceiver from showing the dialog again.
 */
package unnamed;

import android.view.View;

class UpdaterDownloadCancelListener implements View.OnClickListener {
	final UpdaterDownloadDialogListener dialogListener;
	
	UpdaterDownloadCancelListener(UpdaterDownloadDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View v) {
		dialogListener.updater.cancelled = true;
		dialogListener.updater.notificationManager.notify(Integer.valueOf(dialogListener.updater.notificationId), dialogListener.updater.notification);// 状态栏显示
		dialogListener.updater.notificationManager.cancel(Integer.valueOf(dialogListener.updater.notificationId));
		dialogListener.updater.progressDialog.dismiss();
		dialogListener.updater.progressDialog = null;
	}
}
