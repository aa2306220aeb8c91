/*
 * Sets up the caption-entry dialog by storing its text field and send button in the activity's
 * fields, where the activity reads them later. The field is prefilled with the activity's current
 * title when there is one, and the activity itself handles focus changes and send clicks.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeoplePostPicActivity;

public class PostPicEditDialogListener implements DialogListener {
	
	final PeoplePostPicActivity activity;
	
	public PostPicEditDialogListener(PeoplePostPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View dialogLayout) {
		activity.commentEdit = (EditText) dialogLayout.findViewById(R.id.news_send_comment_edit);
		if(activity.title != null)
			activity.commentEdit.setText(activity.title);
		activity.commentEdit.setOnFocusChangeListener(activity);
		activity.commentEdit.setHint("请输入照片描述");
		activity.sendButton = (Button) dialogLayout.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}

}
