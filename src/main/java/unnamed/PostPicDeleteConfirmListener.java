/*
 * Confirm button of the delete-photo dialog: it deletes the photo on the activity first and then
 * closes the dialog.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PostPicDeleteConfirmListener implements OnClickListener {
	
	final PostPicDeleteDialogListener parent;

	PostPicDeleteConfirmListener(PostPicDeleteDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View view) {
		parent.activity.deletePhoto();
	    parent.activity.loginDialog.dismiss();
	}

}
