package unnamed;

import android.view.View;

class DownloadConfirmClickListener implements View.OnClickListener {
	final UpdateDialogListener dialogListener;
	
	DownloadConfirmClickListener(UpdateDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View arg0) {
		dialogListener.updater.showNotification();
		dialogListener.updater.showProgressDialog();
		dialogListener.updater.startDownload();
		dialogListener.updater.confirmDialog.dismiss();
	}
}
