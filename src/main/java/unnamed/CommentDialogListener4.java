/*
 * Wires the comment box in a dialog to the activity. The input and send button are stored on the
 * activity, which also handles their focus changes and clicks.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.user.UserSpaceActivity2;

public class CommentDialogListener4 implements DialogListener {
	final UserSpaceActivity2 activity;

	public CommentDialogListener4(UserSpaceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		activity.commentInput = (EditText) view.findViewById(R.id.news_send_comment_edit);
		// The activity itself receives focus and click events, so it must implement both listener
		// types.
		activity.commentInput.setOnFocusChangeListener(activity);
		activity.sendButton = (Button) view.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}
}
