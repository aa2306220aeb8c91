/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentActivity's onRefresh.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentActivity;

public class CommentActivityClickC implements View.OnClickListener{

	final BaseCommentActivity activity;
	public CommentActivityClickC(BaseCommentActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.onRefresh();
	}

}
