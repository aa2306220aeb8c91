/*
 * Binds the comment-list send dialog's edit box and send button into CommentListActivity's
 * inputEdit and sendButton. The activity receives focus, key and click events. The fields are
 * replaced every time a dialog view is set up.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.comment.CommentListActivity;

public class SendCommentDialogListener implements DialogListener {

	final CommentListActivity activity;
	public SendCommentDialogListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		// 编辑控件
		activity.inputEdit = (EditText) view.findViewById(R.id.news_send_comment_edit);
		activity.inputEdit.setOnFocusChangeListener(activity);
		activity.inputEdit.setOnKeyListener(activity);
		activity.sendButton = (Button) view.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}

}
