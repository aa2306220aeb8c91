/*
 * OK handler: closes the dialog, then makes the login activity send a code and show its
 * login-again dialog.
 */
package unnamed;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final MessageDialogBinder owner;

	OkClickListener(MessageDialogBinder messageDialogBinder) {
		owner = messageDialogBinder;
	}

	@Override
	public void onClick(View v) {
		owner.activity.yesOrNoDialog.dismiss();
		owner.activity.sendSmsCode();
		owner.activity.showLoginAgainDialog();
	}

	
}
