/*
 * Finishes the given BaseMultipleTilteActivity on any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseMultipleTilteActivity;

public class MultiTitleActivityClickFinish implements View.OnClickListener{

	final BaseMultipleTilteActivity activity;
	public MultiTitleActivityClickFinish(BaseMultipleTilteActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
