/*
 * Forwards any click, whatever view was clicked, to the given BaseTitleActivity's showLoading.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseTitleActivity;

public class TitleActivityClickC implements View.OnClickListener{

	final BaseTitleActivity activity;
	public TitleActivityClickC(BaseTitleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.showLoading();
	}

}
