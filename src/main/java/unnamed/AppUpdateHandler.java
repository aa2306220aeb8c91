/*
 * Turns the download task's message codes into UI changes on the looper of the thread that built
 * the AppUpdater. Code 1 refreshes the dialog's bar, the percentage text and the status-bar
 * notification. Code 2 shows the final state, removes the notification, starts installation and
 * drops the progress dialog. Code 3 closes the dialog and the notification and shows a
 * network-error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

class AppUpdateHandler extends Handler {
	final AppUpdater updater;
	
	AppUpdateHandler(AppUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				updater.progressBar.setProgress(updater.progress);
				updater.progressText.setText(" " + updater.progress + "%");
				updater.notification.contentView.setTextViewText(R.id.update_text, " " + updater.progress + "%");//状态栏显示
				updater.notification.contentView.setProgressBar(R.id.progress, 100, updater.progress, false);
				// Integer.valueOf needs notificationId to be a decimal integer string such as
				// "11111111", or it throws NumberFormatException.
				updater.notificationManager.notify(Integer.valueOf(updater.notificationId), updater.notification);
				break;
			case 2:
				updater.progressBar.setProgress(updater.progress);
				updater.progressText.setText(" 100%");
				updater.progressDialog.dismiss();
				updater.notification.contentView.setTextViewText(R.id.update_text, " " + updater.progress + "%");
				updater.notification.contentView.setProgressBar(R.id.progress, 100, updater.progress, false);
				updater.notificationManager.notify(Integer.valueOf(updater.notificationId), updater.notification);
				updater.notificationManager.cancel(Integer.valueOf(updater.notificationId));
				updater.installApk();
				// Cleared after use; the next showProgressDialog builds a new dialog.
				updater.progressDialog = null;
				break;
			case 3:
				// 下载失败
				updater.progressDialog.dismiss();
				updater.notificationManager.cancel(Integer.valueOf(updater.notificationId));
				updater.progressDialog = null;
				BaseApp.showToast(R.string.net_exc);
				break;
			default:
				break;
		}
	}
}
