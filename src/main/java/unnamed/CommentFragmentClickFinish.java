/*
 * Calls finish on the given BaseCommentFragment for any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseCommentFragment;

public class CommentFragmentClickFinish implements View.OnClickListener{

	final BaseCommentFragment fragment;
	public CommentFragmentClickFinish(BaseCommentFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.finish();
	}

}
