/*
 * Sets up the praise dialog's view: its icon becomes CommentListActivity.praiseIcon, and a click
 * on it runs VoteDialogCloseListener, which dismisses praiseDialog.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.comment.CommentListActivity;

/**
 * 点赞Dialog
 * 
 */
public class VoteDialogListener implements DialogListener {

	final CommentListActivity activity;
	public VoteDialogListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		// 点赞图标
		activity.praiseIcon = (ImageView) view.findViewById(R.id.vote_dialog_image);;
		activity.praiseIcon.setOnClickListener(new VoteDialogCloseListener(this));
	}

}
