/*
 * Counts down the login retry: each tick posts message 35 with the whole seconds left to the
 * activity's handler, and onFinish re-enables the code button through the activity.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Message;

import com.drarenix.weather.user.LoginActivity;

public class LoginCountDownTimer extends CountDownTimer {

    final LoginActivity activity;

    public LoginCountDownTimer(LoginActivity activity, long millisInFuture,
            long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.enableCodeButtonRetry();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message msg = new Message();
        msg.what = 35;
        // Truncated to whole seconds and boxed as a Long; for example 4,999 ms left gives 4.
        msg.obj = millisUntilFinished / 1000;
        LoginActivity.getHandler(activity).sendMessageAtTime(msg, 1000);
    }

}
