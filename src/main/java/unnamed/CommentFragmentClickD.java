/*
 * Forwards any click, whatever view was clicked, to the given BaseCommentFragment's showLoading.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentFragment;

public class CommentFragmentClickD implements View.OnClickListener{

	final BaseCommentFragment fragment;
	public CommentFragmentClickD(BaseCommentFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.showLoading();
	}

}
