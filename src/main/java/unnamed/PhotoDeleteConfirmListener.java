/*
 * Confirm button of the delete-photo dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoDeleteConfirmListener implements OnClickListener {
	final PhotoDeleteDialogBinder outer;

	PhotoDeleteConfirmListener(PhotoDeleteDialogBinder deletePhotoDialogBinder) {
		outer = deletePhotoDialogBinder;
	}

	@Override
	public void onClick(View v) {
		// The activity does the delete first, then the shared dialog is dismissed.
		outer.activity.deletePhoto();
		outer.activity.photoDialog.dismiss();
	}
}
