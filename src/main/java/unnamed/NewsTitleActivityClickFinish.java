/*
 * Finishes the given BaseNewsTitleActivity on any click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseNewsTitleActivity;

public class NewsTitleActivityClickFinish implements View.OnClickListener{

	final BaseNewsTitleActivity activity;
	public NewsTitleActivityClickFinish(BaseNewsTitleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
