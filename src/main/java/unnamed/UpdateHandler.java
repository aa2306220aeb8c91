/*
 * Applies the download thread's messages on the handler's looper: 1 updates progress, 2 finishes
 * and installs, 3 reports failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

class UpdateHandler extends Handler {
	final AppDownloader downloader;

	UpdateHandler(AppDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 更新进度条
			downloader.progressBar.setProgress(downloader.progress);
			downloader.progressText.setText(" " + downloader.progress + "%");
			downloader.notification.contentView.setTextViewText(R.id.update_text, " " + downloader.progress + "%");
			downloader.notification.contentView.setProgressBar(R.id.progress, 100, downloader.progress, false);
			// Re-notifying with the same id replaces the shown notification with the new
			// percentage.
			downloader.notificationManager.notify(Integer.valueOf(downloader.appData.id), downloader.notification);
			break;
		case 2:
			// 安装文件
			downloader.progressBar.setProgress(downloader.progress);
			downloader.progressText.setText(" 100%");
			downloader.downloadDialog.dismiss();
			downloader.notification.contentView.setTextViewText(R.id.update_text, " " + downloader.progress + "%");
			downloader.notification.contentView.setProgressBar(R.id.progress, 100, downloader.progress, false);
			downloader.notificationManager.notify(Integer.valueOf(downloader.appData.id), downloader.notification);
			// The notification is shown at its final percentage and then removed.
			downloader.notificationManager.cancel(Integer.valueOf(downloader.appData.id));
			// installApk opens the installer only if a file exists at apkPath.
			downloader.installApk();
			// Nulling the dialog keeps UpdateReceiver from reopening it later.
			downloader.downloadDialog = null;
			break;
		case 3:
			// 下载失败
			downloader.downloadDialog.dismiss();
			downloader.notificationManager.cancel(Integer.valueOf(downloader.appData.id));
			downloader.downloadDialog = null;
			// Failure shows the network-error string resource as a toast after closing the dialog
			// and notification.
			BaseApp.showToast(R.string.net_exc);
			break;
		default:
			break;
		}
	}
}
