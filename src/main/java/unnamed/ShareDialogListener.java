/*
 * Reuses the login-again dialog layout as a share prompt. It replaces the title and message text,
 * relabels the OK button, and attaches confirm and cancel listeners that reach the activity
 * through this object.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.news.NewsCommentActivity;

public class ShareDialogListener implements DialogListener {

	final NewsCommentActivity activity;

	public ShareDialogListener(NewsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {
		TextView titleText = (TextView) dialog
				.findViewById(R.id.login_again_title_text);
		titleText.setText("分享");

		TextView msgText = (TextView) dialog
				.findViewById(R.id.login_again_msg_text);
		msgText.setText("是否分享您的评论？");

		Button okButton = (Button) dialog.findViewById(R.id.login_again_ok_btn);
		// Both button listeners are built around this object and reach the activity only through
		// its activity field.
		okButton.setOnClickListener(new ShareConfirmClickListener2(this));
		okButton.setText("确定");

		// The cancel button keeps its label from the layout; only the OK button is relabelled.
		Button cancelButton = (Button) dialog
				.findViewById(R.id.login_again_cancel_btn);
		cancelButton.setOnClickListener(new ShareCancelClickListener2(this));
	}
}
