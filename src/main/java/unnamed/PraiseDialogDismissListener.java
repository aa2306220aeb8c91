/*
 * Dismisses the praise dialog of the page reached through the given PraiseDialogListener, whatever
 * view was clicked.
 */
package unnamed;

import android.view.View;

class PraiseDialogDismissListener implements View.OnClickListener {

	final PraiseDialogListener dialogListener;

	PraiseDialogDismissListener(PraiseDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	@Override
	public void onClick(View arg0) {
		dialogListener.fragment.praiseDialog.dismiss();
	}
}
