/*
 * Sets up the login-again dialog: it stores the message text view and OK button on the
 * LoginActivity, shows a logging-in message, routes both buttons to the activity's own click
 * handler, and finally sends message 25 to the handler from LoginActivity.getHandler.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.user.LoginActivity;

public class LoginAgainDialogListener implements DialogListener {

    final LoginActivity activity;
    
    public LoginAgainDialogListener(LoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void setOnDialogListener(View view) {
        activity.messageTextView = (TextView) view
                .findViewById(R.id.login_again_msg_text);
        activity.messageTextView
                .setText("尊敬的用户：你好！正在登陆中，请稍后……");

        activity.codeButton = (Button) view
                .findViewById(R.id.login_again_ok_btn);
        activity.codeButton.setOnClickListener(activity);

        Button cancelBtn = (Button) view
                .findViewById(R.id.login_again_cancel_btn);
        cancelBtn.setOnClickListener(activity);

        // Sent after codeButton is assigned, since that button is stored on the activity for later
        // use.
        LoginActivity.getHandler(activity).sendEmptyMessage(25);
    }

}
