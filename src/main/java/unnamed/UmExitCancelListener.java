/*
 * Dismisses the activity's exitDialog when the exit prompt's cancel button is clicked.
 */
package unnamed;

import android.view.View;

class UmExitCancelListener implements View.OnClickListener{
	
	final UmExitDialogListener dialogListener;
	UmExitCancelListener(UmExitDialogListener dialogListener){
		this.dialogListener=dialogListener;
	}
	@Override
	public void onClick(View arg0) {
		dialogListener.activity.exitDialog.dismiss();
	}

}
