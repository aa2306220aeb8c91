/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentFragment's onRetry.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentFragment;

public class CommentFragmentClickA implements View.OnClickListener{

	final BaseCommentFragment fragment;
	public CommentFragmentClickA(BaseCommentFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.onRetry();
	}

}
