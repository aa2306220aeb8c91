/*
 * Calls finish on the given BaseTitleFragment for any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseTitleFragment;

public class TitleFragmentClickFinish implements View.OnClickListener{

	final BaseTitleFragment fragment;
	public TitleFragmentClickFinish(BaseTitleFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View arg0) {
		fragment.finish();
	}

}
