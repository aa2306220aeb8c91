/*
 * Forwards any click, whatever view was clicked, to the given BaseTitleFragment's showLoading.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseTitleFragment;

public class TitleFragmentClickB implements View.OnClickListener{

	final BaseTitleFragment fragment;
	public TitleFragmentClickB(BaseTitleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.showLoading();
	}

}
