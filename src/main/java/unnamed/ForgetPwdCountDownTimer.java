/*
 * Drives the send-code button during the resend cooldown: each tick shows the seconds left and
 * blocks clicks, and onFinish restores the original label, clickability and grey background.
 */
package unnamed;

import android.os.CountDownTimer;

import com.drarenix.weather.R;
import com.drarenix.weather.user.ForgetPwdActivity;

public class ForgetPwdCountDownTimer extends CountDownTimer {

	final ForgetPwdActivity activity;

	public ForgetPwdCountDownTimer(ForgetPwdActivity activity,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.sendCodeBtn.setText("获取验证码");
		activity.sendCodeBtn.setClickable(true);
		activity.sendCodeBtn.setBackgroundResource(R.drawable.register_grey_btn);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates; for example 59,800 ms left shows 59.
		activity.sendCodeBtn.setText(millisUntilFinished / 1000 + "");
		activity.sendCodeBtn.setClickable(false);
		activity.sendCodeBtn.setBackgroundResource(R.drawable.btn_sel);
	}

}
