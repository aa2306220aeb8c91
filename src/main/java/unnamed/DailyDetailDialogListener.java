/*
 * Binds the send-comment dialog's edit box and send button into DailyDetailActivity's commentEdit
 * and sendButton, with the activity handling focus changes and clicks. The fields are reassigned
 * on every call.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyDetailActivity;

public class DailyDetailDialogListener implements DialogListener {

	final DailyDetailActivity activity;

	public DailyDetailDialogListener(DailyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		// 编辑控件
		activity.commentEdit = (EditText) view
				.findViewById(R.id.news_send_comment_edit);
		activity.commentEdit.setOnFocusChangeListener(activity);
		activity.sendButton = (Button) view
				.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}

}
