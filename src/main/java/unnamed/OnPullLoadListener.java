/*
 * Callback that receives the PullToRefreshView raising the load event.
 */
package unnamed;

import com.drarenix.weather.widget.PullToRefreshView;

public interface OnPullLoadListener {
	void onPullLoad(PullToRefreshView view);
}
