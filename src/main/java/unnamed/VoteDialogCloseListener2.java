/*
 * Dismisses PhotoWallFragment's vote dialog on click. It reaches the fragment through the
 * initializer that created it.
 */
package unnamed;

import android.view.View;

class VoteDialogCloseListener2 implements View.OnClickListener {
	
	final VoteDialogInitializer2 dialog;

	VoteDialogCloseListener2(VoteDialogInitializer2 initializer)
	{
		dialog = initializer;
	}
	public void onClick(View view) {
		dialog.outer.voteDialog.dismiss();
	}

}
