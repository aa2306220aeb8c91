package unnamed;

import android.view.View;

class DownloadOkClickListener implements View.OnClickListener {
	final DownloadDialogListener dialogListener;
	
	DownloadOkClickListener( DownloadDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View v) {
		dialogListener.updater.progressDialog.dismiss();
	}
}
