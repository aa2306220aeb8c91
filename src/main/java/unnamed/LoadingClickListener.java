package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.drarenix.weather.LoadingActivity;
import com.drarenix.weather.bean.LoadingImgBean;

/** A tap on the splash image opens the page it links to (LoadingImgBean.clickUrl), if any. */
public class LoadingClickListener implements View.OnClickListener {
	final LoadingActivity activity;

	public LoadingClickListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoadingImgBean bean = LoadingActivity.getLoadingImgBean(activity);
		if (bean != null && bean.clickUrl != null && bean.clickUrl.startsWith("http")) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.clickUrl)));
		}
	}
}
