/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentActivity's
 * openCommentList.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentActivity;

public class CommentActivityClickB implements View.OnClickListener{

	final BaseCommentActivity activity;
	public CommentActivityClickB(BaseCommentActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.openCommentList();
	}

}
