package unnamed;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
	final UpdateDialogListener dialogListener;
	
	DialogDismissClickListener(UpdateDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
	
	@Override
	public void onClick(View v) {
		dialogListener.updater.confirmDialog.dismiss();
	}
}
