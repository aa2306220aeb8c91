/*
 * OK button of the update dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class UpdateOkListener implements OnClickListener {
	final UpdateDialogBinder binder;

	UpdateOkListener(UpdateDialogBinder updateDialogBinder) {
		binder = updateDialogBinder;
	}

	@Override
	public void onClick(View v) {
		binder.outer.dialog.dismiss();
		// The notification must exist before the download starts, because progress messages update
		// it. Outside mode 1 the launch redirect is also scheduled, so the download continues
		// while the next screen opens.
		binder.outer.showDownloadNotification();
		binder.outer.startDownload();
		if (binder.outer.updateMode != 1) {
			binder.outer.scheduleLaunch(1000);
		}
	}
}
