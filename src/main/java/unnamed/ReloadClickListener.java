/*
 * Retries loading the news detail. The content is hidden with INVISIBLE so it keeps its layout
 * space, the refresh view is removed, and the loading dialog shows while fetchNewsDetail runs.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.market.WinnerDetailActivity;

public class ReloadClickListener implements View.OnClickListener {

    final WinnerDetailActivity activity;

    public ReloadClickListener(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentView.setVisibility(View.INVISIBLE);
        activity.refreshView.setVisibility(View.GONE);
        activity.loadingDialog.show();
        activity.fetchNewsDetail();

    }

}
