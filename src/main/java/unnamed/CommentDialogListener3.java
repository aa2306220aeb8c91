/*
 * Wires the comment dialog into the detail screen. The dialog's input box and send button are
 * stored on the activity's fields, which other listeners later read, and the activity receives
 * focus changes and send clicks.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeopleDetailActivity;

public class CommentDialogListener3 implements DialogListener {

	final PeopleDetailActivity activity;

	public CommentDialogListener3(PeopleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {

		// 初始化评论输入框
		activity.commentInput = (EditText) dialog
				.findViewById(R.id.news_send_comment_edit);
		activity.commentInput.setOnFocusChangeListener(activity);

		// 发表评论按钮
		activity.sendCommentButton = (Button) dialog
				.findViewById(R.id.news_send_comment_btn);
		// The activity handles the send click, so it reads the comment from the commentInput field
		// set above.
		activity.sendCommentButton.setOnClickListener(activity);
	}
}
