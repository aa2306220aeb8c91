/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentFragment's onRefresh.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentFragment;

public class CommentFragmentClickC implements View.OnClickListener{

	final BaseCommentFragment fragment;
	public CommentFragmentClickC(BaseCommentFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.onRefresh();
	}

}
