/*
 * Closes the controller's login-again dialog when its cancel button is tapped.
 */
package unnamed;

import android.view.View;

class LoginPrizeCancelListener implements View.OnClickListener
{
	final LoginPrizeController controller;
	
	LoginPrizeCancelListener(LoginPrizeController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		controller.loginAgainDialog.dismiss();
	}
	
}
