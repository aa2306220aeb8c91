/*
 * Binds the comment-entry dialog's views to a HotDetailActivity3 when the dialog is built. It
 * stores the text field and send button on the activity, so the activity's own handlers can read
 * and reset them later. It also fills the field with the text given to the constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.hot.HotDetailActivity3;

public class CommentDialogListener implements DialogListener {
	final HotDetailActivity3 activity;
	private final String initialText;

	public CommentDialogListener(HotDetailActivity3 activity, String initialText) {
		this.activity = activity;
		this.initialText = initialText;
	}

	public void setOnDialogListener(View dialogView) {
		activity.commentEdit = (EditText) dialogView
				.findViewById(R.id.news_send_comment_edit);
		// Pre-fills the field with the text passed in, for example a draft kept from an earlier
		// time the dialog was open.
		activity.commentEdit.setText(initialText);
		// The activity itself receives focus changes and send clicks, so it must implement both
		// listener interfaces.
		activity.commentEdit.setOnFocusChangeListener(activity);
		activity.sendButton = (Button) dialogView.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}
}
