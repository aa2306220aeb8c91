/*
 * Finishes the given BaseCommentActivity on any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentActivity;

public class CommentActivityClickFinish implements View.OnClickListener{

	final BaseCommentActivity activity;
	public CommentActivityClickFinish(BaseCommentActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
