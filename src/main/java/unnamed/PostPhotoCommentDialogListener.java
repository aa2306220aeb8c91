/*
 * Wires a PostPhotoActivity dialog once its view is inflated. It stores the comment field and send
 * button in the activity's fields, sets the hint to a photo-description prompt, and routes focus
 * changes and clicks to the activity itself.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.drarenix.weather.R;
import com.drarenix.weather.photo.PostPhotoActivity;

public class PostPhotoCommentDialogListener implements DialogListener {
	
	final PostPhotoActivity activity;
	
	public PostPhotoCommentDialogListener(PostPhotoActivity postPhotoActivity)
	{
		activity = postPhotoActivity;
	}

	public void setOnDialogListener(View view) {
		activity.commentEdit = (EditText) view.findViewById(R.id.news_send_comment_edit);
		activity.commentEdit.setOnFocusChangeListener(activity);
		activity.commentEdit.setHint("请输入照片描述");
		activity.sendButton = (Button) view.findViewById(R.id.news_send_comment_btn);
		activity.sendButton.setOnClickListener(activity);
	}

}
