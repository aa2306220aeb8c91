/*
 * Closes CommentListActivity on click. When a comment was posted and commentCount is positive, it
 * first sets RESULT_OK with the count in the "count" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarenix.weather.comment.CommentListActivity;

/**
 * 点击事件：关闭当前页面
 */
public class CommentListBackListener implements View.OnClickListener {

	final CommentListActivity activity;
	public CommentListBackListener(CommentListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.hasCommented && activity.commentCount > 0) {
			Intent intent = new Intent();
			intent.putExtra("count", activity.commentCount);
			activity.setResult(Activity.RESULT_OK, intent);
		}
		activity.finish();
	}

}
