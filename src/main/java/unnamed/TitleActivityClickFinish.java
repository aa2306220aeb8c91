/*
 * Finishes the given BaseTitleActivity on any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseTitleActivity;

public class TitleActivityClickFinish implements View.OnClickListener{

	final BaseTitleActivity activity;
	public TitleActivityClickFinish(BaseTitleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
