/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentFragment's
 * openCommentList.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentFragment;

public class CommentFragmentClickB implements View.OnClickListener{

	final BaseCommentFragment fragment;
	public CommentFragmentClickB(BaseCommentFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.openCommentList();
	}

}
