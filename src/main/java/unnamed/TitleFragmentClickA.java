/*
 * Forwards any click, whatever view was clicked, to the given BaseTitleFragment's onRetry.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseTitleFragment;

public class TitleFragmentClickA implements View.OnClickListener{

	final BaseTitleFragment fragment;
	public TitleFragmentClickA(BaseTitleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.onRetry();
	}

}
