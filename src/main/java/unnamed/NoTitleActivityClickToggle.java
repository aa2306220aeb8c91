/*
 * On any click, clears the loading flag with setLoading(false) and then calls onRetry on the given
 * BaseNoTitleActivity, in that order.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.baseActivity.BaseNoTitleActivity;

public class NoTitleActivityClickToggle implements View.OnClickListener{

	final BaseNoTitleActivity activity;
	public NoTitleActivityClickToggle(BaseNoTitleActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.setLoading(false);
		activity.onRetry();
	}

}
