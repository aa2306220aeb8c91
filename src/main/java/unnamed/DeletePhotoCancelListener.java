/*
 * Cancel on the delete-photo prompt only dismisses the activity's loginDialog.
 */
package unnamed;

import android.view.View;

class DeletePhotoCancelListener implements android.view.View.OnClickListener {
	  final DeletePhotoDialogListener dialog;

	  DeletePhotoCancelListener(DeletePhotoDialogListener dialo) {
	   dialog = dialo;
	  }

	  @Override
	  public void onClick(View v) {
	   dialog.activity.loginDialog.dismiss();
	  }
	 }
