package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

/**
 * 1 refreshes the progress notification. 2 shows the final value, removes the notification and
 * installs; 3, a failed download, removes it and says so. showDownloadNotification must have run
 * first, or the notification is null.
 */
class UpdateProgressHandler2 extends Handler {
	final UpdateManager outer;
	UpdateProgressHandler2(UpdateManager _upMgr) {
		outer = _upMgr;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			outer.notification.contentView.setTextViewText(R.id.update_text, outer.progress + "%");
			outer.notification.contentView.setProgressBar(R.id.progress, 100, outer.progress, false);
			outer.notificationManager.notify(0, outer.notification);
			break;
		case 2:
			outer.notification.contentView.setTextViewText(R.id.update_text, outer.progress + "%");
			outer.notification.contentView.setProgressBar(R.id.progress, 100, outer.progress, false);
			outer.notificationManager.notify(0, outer.notification);
			outer.notificationManager.cancel(0);
			outer.installApk();
			break;
		case 3:
			// 下载失败
			outer.notificationManager.cancel(0);
			BaseApp.showToast(R.string.net_exc);
			break;
		default:
			break;
		}
	}

}
