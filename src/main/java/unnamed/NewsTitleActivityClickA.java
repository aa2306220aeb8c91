/*
 * Forwards any click, whatever view was clicked, to the given BaseNewsTitleActivity's showLoading.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseNewsTitleActivity;

public class NewsTitleActivityClickA implements View.OnClickListener{

	final BaseNewsTitleActivity activity;
	public NewsTitleActivityClickA(BaseNewsTitleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.showLoading();
	}

}
