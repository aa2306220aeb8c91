/*
 * Fills in the login-again dialog when it is built. Its title, message and OK button are stored on
 * the controller so later state refreshes can rewrite them. The defaults are the not-logged-in
 * texts, and the OK and cancel buttons use the controller's shared listeners.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;

class LoginAgainDialogSetup implements DialogListener
{
	final LoginPrizeController controller;
	
	LoginAgainDialogSetup(LoginPrizeController controller)
	{
		this.controller = controller;
	}

	@Override
	public void setOnDialogListener(final View view) {
		controller.titleText = (TextView) view.findViewById(R.id.login_again_title_text);
		controller.titleText.setText("登录抢红包");
		controller.messageText = (TextView) view.findViewById(R.id.login_again_msg_text);
		controller.messageText.setText("啊哦！您还没登录啊，先登录再来抢红包吧！");
		controller.okButton = (Button) view.findViewById(R.id.login_again_ok_btn);
		controller.okButton.setOnClickListener(controller.okClickListener);
		controller.okButton.setText("登录");
		Button cancelButton = (Button) view.findViewById(R.id.login_again_cancel_btn);
		cancelButton.setOnClickListener(controller.cancelClickListener);
	}
	
}
