/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentActivity's showLoading.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentActivity;

public class CommentActivityClickD implements View.OnClickListener{

	final BaseCommentActivity activity;
	public CommentActivityClickD(BaseCommentActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.showLoading();
	}

}
