/*
 * Finishes the activity when the exit prompt's confirm button is clicked.
 */
package unnamed;

import android.view.View;

class UmExitConfirmListener implements View.OnClickListener{
	
	final UmExitDialogListener dialogListener;
	UmExitConfirmListener(UmExitDialogListener dialogListener){
		this.dialogListener=dialogListener;
	}
	@Override
	public void onClick(View arg0) {
		dialogListener.activity.finish();
	}

}
