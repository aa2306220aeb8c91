/*
 * Cancel handler for the message dialog; it only dismisses the login activity's yes-or-no dialog.
 */
package unnamed;

import android.view.View;

class CancelClickListener4 implements View.OnClickListener {
	final MessageDialogBinder owner;

	CancelClickListener4(MessageDialogBinder messageDialogBinder) {
		owner = messageDialogBinder;
	}

	@Override
	public void onClick(View v) {
		owner.activity.yesOrNoDialog.dismiss();
		
	}

}
