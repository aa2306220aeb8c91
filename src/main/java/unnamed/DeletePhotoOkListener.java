/*
 * OK on the delete-photo prompt first asks the activity to delete the photo, then dismisses its
 * loginDialog.
 */
package unnamed;

import android.view.View;

class DeletePhotoOkListener implements android.view.View.OnClickListener {
  final DeletePhotoDialogListener dialog;

  DeletePhotoOkListener(DeletePhotoDialogListener dialo) {
   dialog = dialo;
  }

  @Override
  public void onClick(View v) {
   dialog.activity.deletePhoto();
   dialog.activity.loginDialog.dismiss();
  }
 }
