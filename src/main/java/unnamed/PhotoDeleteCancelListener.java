/*
 * Cancel button of the delete-photo dialog: it only dismisses the activity's dialog and leaves the
 * photo untouched.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PhotoDeleteCancelListener implements OnClickListener {
	final PhotoDeleteDialogBinder outer;

	PhotoDeleteCancelListener(PhotoDeleteDialogBinder deletePhotoDialogBinder) {
		outer = deletePhotoDialogBinder;
	}

	@Override
	public void onClick(View v) {
		outer.activity.photoDialog.dismiss();
	}
}
