/*
 * Click handler that closes the comment screen, first handing the comment count back to the caller
 * as the "count" extra with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.drarenix.weather.news.NewsCommentActivity;

public class CommentCloseClickListener implements View.OnClickListener {

	final NewsCommentActivity activity;

	public CommentCloseClickListener(NewsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set only when comments changed and the count is positive; otherwise the
		// screen just finishes without setting one here.
		if (activity.commentChanged && activity.commentCount > 0) {
			Intent result = new Intent();
			result.putExtra("count", activity.commentCount);
			activity.setResult(Activity.RESULT_OK, result);
		}
		activity.finish();
	}
}
