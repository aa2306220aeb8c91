/*
 * Forwards any click, whatever view was clicked, to the given BaseTitleActivity's onRetry.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseTitleActivity;

public class TitleActivityClickB implements View.OnClickListener{

	final BaseTitleActivity activity;
	public TitleActivityClickB(BaseTitleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.onRetry();
	}

}
