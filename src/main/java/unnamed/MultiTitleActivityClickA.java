/*
 * Forwards any click, whatever view was clicked, to the given BaseMultipleTilteActivity's
 * showLoading.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseMultipleTilteActivity;

public class MultiTitleActivityClickA implements View.OnClickListener{

	final BaseMultipleTilteActivity activity;
	public MultiTitleActivityClickA(BaseMultipleTilteActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.showLoading();
	}

}
