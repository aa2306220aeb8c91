/*
 * On the updateNotification broadcast, collapses the status bar and shows the progress dialog
 * again, unless a cancel has already cleared it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.lang.reflect.Method;

class UpdaterReceiver extends BroadcastReceiver {
	final AppUpdater updater;
	
	UpdaterReceiver(AppUpdater updater) {
		this.updater = updater;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("updateNotification")) {
			try {
				// StatusBarManager.collapse is reached by reflection. Any failure is shown as a
				// long toast of its message, and the dialog is still shown afterwards.
				Object statusBarService = context.getSystemService("statusbar");
				Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
				Method collapse = statusbarManager.getMethod("collapse");
				collapse.invoke(statusBarService);
			} catch (Exception ex) {
				Toast.makeText(context.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
			}
			if (updater.progressDialog != null) {
				updater.progressDialog.show();
			}
		}
	}
}
