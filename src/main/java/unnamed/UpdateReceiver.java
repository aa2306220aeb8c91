/*
 * Handles taps on the download notification: collapses the status bar and reopens the download
 * dialog if one is still set.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.lang.reflect.Method;

class UpdateReceiver extends BroadcastReceiver {
	final AppDownloader downloader;

	UpdateReceiver(AppDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("updateNotification")) {
			try {
				// StatusBarManager's collapse method is reached by reflection; any failure is
				// shown as a toast with the exception message, and the dialog is still reopened.
				Object service = context.getSystemService("statusbar");
				Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
				Method collapse = statusbarManager.getMethod("collapse");
				collapse.invoke(service);
			} catch (Exception ex) {
				Toast.makeText(context.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}
			if (downloader.downloadDialog != null) {
				downloader.downloadDialog.show();
			}
		}

	}
}
