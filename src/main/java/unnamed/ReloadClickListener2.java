/*
 * Retry handler for the news detail screen: it hides the error view, shows a progress dialog and
 * requests the article again.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsDetailActivity3;

public class ReloadClickListener2 implements View.OnClickListener {

	final NewsDetailActivity3 activity;

	public ReloadClickListener2(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE rather than GONE keeps the content's layout space while the article loads.
		activity.contentView.setVisibility(View.INVISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		activity.progressDialog.show();
		activity.requestNews();
	}

}
