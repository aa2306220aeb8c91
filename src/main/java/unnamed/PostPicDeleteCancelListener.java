/*
 * Cancel button of the delete-photo dialog; it closes the dialog without deleting, reaching the
 * activity through the parent listener.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

class PostPicDeleteCancelListener implements OnClickListener {
	
	final PostPicDeleteDialogListener parent;

	PostPicDeleteCancelListener(PostPicDeleteDialogListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View view) {
		parent.activity.loginDialog.dismiss();
	}

}
