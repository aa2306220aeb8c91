/*
 * Fills a reused confirm-dialog layout with a title and a question asking whether to submit the
 * shared story. The OK button gets a submit listener and the cancel button a dismiss listener.
 * Both listeners reach the edit activity through this initializer.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyEditActivity;

public class PublishDialogInitializer implements DialogListener {
	@Override
	public void setOnDialogListener(View v) {
		TextView titleText = (TextView) v
				.findViewById(R.id.login_again_title_text);
		titleText.setText("每日轻松一刻");
		TextView msgText = (TextView) v.findViewById(R.id.login_again_msg_text);
		msgText.setText("是否提交您分享的趣事？");
		Button loginAgainButton = (Button) v
				.findViewById(R.id.login_again_ok_btn);
		loginAgainButton
				.setOnClickListener(new PublishConfirmClickListener(
						this));
		// The OK label is set in code, replacing whatever the layout provides.
		loginAgainButton.setText("确定");
		Button cancelButton = (Button) v
				.findViewById(R.id.login_again_cancel_btn);
		cancelButton.setOnClickListener(new PublishCancelClickListener(
				this));
	}
	
	public PublishDialogInitializer(final DailyEditActivity activity2) {
		activity = activity2;
	}

	final DailyEditActivity activity;
}
