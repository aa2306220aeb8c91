/*
 * Wires the comment-send dialog for the comment screen. It stores the input field and send button
 * on the activity and registers the activity for focus, key and click events on them.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.news.NewsCommentActivity;

public class CommentInputDialogListener implements DialogListener {
	final NewsCommentActivity activity;

	public CommentInputDialogListener(NewsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {
		activity.commentInput = (EditText) dialog
				.findViewById(R.id.news_send_comment_edit);
		activity.commentInput.setOnFocusChangeListener(activity);
		// Key events also go to the activity here, whereas the detail-screen dialog wiring
		// registers only focus and click.
		activity.commentInput.setOnKeyListener(activity);
		activity.sendButton = (Button) dialog
				.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}
}
