/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentActivity's onRetry.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentActivity;

public class CommentActivityClickA implements View.OnClickListener{

	final BaseCommentActivity activity;
	public CommentActivityClickA(BaseCommentActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.onRetry();
	}

}
