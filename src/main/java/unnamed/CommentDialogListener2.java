/*
 * Wires the comment-send dialog for the news detail screen. It stores the dialog's edit field and
 * send button on the activity and makes the activity their focus and click listener, so the
 * activity's own handlers process input.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.news.NewsDetailActivity3;

public class CommentDialogListener2 implements DialogListener {

	final NewsDetailActivity3 activity;

	public CommentDialogListener2(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialog) {
		// The view is stored on the activity before any listener is attached, so the activity's
		// handlers can read commentEdit once events arrive.
		activity.commentEdit = (EditText) dialog
				.findViewById(R.id.news_send_comment_edit);
		activity.commentEdit.setOnFocusChangeListener(activity);
		activity.sendButton = (Button) dialog
				.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}
}
