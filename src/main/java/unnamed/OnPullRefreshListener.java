/*
 * Callback that receives the PullToRefreshView raising the refresh event.
 */
package unnamed;

import com.drarenix.weather.widget.PullToRefreshView;

public interface OnPullRefreshListener {
	void onPullRefresh(PullToRefreshView view);
}
