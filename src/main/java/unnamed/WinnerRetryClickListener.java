/*
 * Retry tap on WinnerActivity: shows the list again, hides the refresh view and calls
 * WinnerActivity.reload to load the data once more.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.market.WinnerActivity;

public class WinnerRetryClickListener implements View.OnClickListener {

    final WinnerActivity activity;

    public WinnerRetryClickListener(WinnerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.listView.setVisibility(View.VISIBLE);
        activity.refreshView2.setVisibility(View.GONE);
        WinnerActivity.reload(activity);

    }

}
