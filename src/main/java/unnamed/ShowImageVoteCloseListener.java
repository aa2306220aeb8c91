/*
 * Closes the activity's vote dialog when the dialog image is tapped. It reaches the activity
 * through the ShowImageVoteDialogListener that created it.
 */
package unnamed;

import android.view.View;

class ShowImageVoteCloseListener implements View.OnClickListener{
	
	final ShowImageVoteDialogListener outer;
	
	ShowImageVoteCloseListener(ShowImageVoteDialogListener dialogListener){
		outer = dialogListener;
	}
	
	public void onClick(View v) {
		outer.activity.voteDialog.dismiss();
	}
}
