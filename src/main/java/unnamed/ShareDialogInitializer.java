/*
 * Fills the reused confirm-dialog layout for sharing a comment: title and question text, an OK
 * listener that builds the share, and a cancel listener that discards the comment. Both listeners
 * reach the detail activity through this initializer.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyDetailActivity;

public class ShareDialogInitializer implements DialogListener {
	@Override
	public void setOnDialogListener(View v) {
		TextView titleText = (TextView) v
				.findViewById(R.id.login_again_title_text);
		titleText.setText("分享");
		TextView msgText = (TextView) v.findViewById(R.id.login_again_msg_text);
		msgText.setText("是否分享您的评论？");
		Button loginAgainButton = (Button) v
				.findViewById(R.id.login_again_ok_btn);
		loginAgainButton.setOnClickListener(new ShareConfirmClickListener(this));
		loginAgainButton.setText("确定");
		Button cancelButton = (Button) v.findViewById(R.id.login_again_cancel_btn);
		cancelButton.setOnClickListener(new ShareCancelClickListener(this));
	}

	public ShareDialogInitializer(DailyDetailActivity activity2) {
		activity = activity2;
	}

	final DailyDetailActivity activity;
}
