/*
 * Wraps a page's own layout in a shared shell that holds a content frame and a refresh view, and
 * switches between the two. Subclasses call inflateView with their layout id, then showRefreshView
 * to show either their content or the refresh view. onRefresh and onActivityResult are empty hooks
 * for subclasses to override.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarenix.weather.R;

public class BasePageView extends BaseView implements ActivityResultListener {
	public View refreshView;
	public View innerView;
	public boolean refreshing	= false;
	FrameLayout contentFrame;

	public BasePageView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onRefresh() {
	}

	/**
	 * inflateView must have run first, since innerView is only set there.
	 */
	public void showRefreshView(boolean show) {
		if (show) {
			refreshView = findView(R.id.base_refresh_view);
			refreshView.setVisibility(View.VISIBLE);
			innerView.setVisibility(View.GONE);

		} else {
			refreshView.setVisibility(View.GONE);
			innerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void inflateView(int layoutId) {
		super.inflateView(R.layout.result_base_pageview);

		contentFrame = (FrameLayout) findView(R.id.base_content_view);
		refreshView = findView(R.id.base_refresh_view);
		innerView = LayoutInflater.from(context).inflate(layoutId, null);

		contentFrame.addView(innerView);
		refreshView.setVisibility(View.GONE);
		Logger.log("FavoritesBasePageView", "FavoritesBasePageView");
	}
}
