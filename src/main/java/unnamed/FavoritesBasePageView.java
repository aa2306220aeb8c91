/*
 * Wraps a subclass's own layout inside a shared frame that holds a content area and a refresh
 * view, and switches between the two. inflateView has to run before showRefresh, because
 * showRefresh needs pageView and, when hiding, the stored refreshView.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.drarenix.weather.R;

public class FavoritesBasePageView extends BaseView implements ActivityResultListener {

	public FavoritesBasePageView(Context context) {
		super(context);
		this.context = context;
	}
	
	FrameLayout contentLayout;
	public View refreshView;
	public View pageView;
	
	public boolean refreshing = false;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Shows the refresh view in place of the page content, or the reverse. The handlers call it
	 * with true when a load returns count 0.
	 */
	public void showRefresh(boolean isShow) { 
		
		if(isShow) {
			refreshView = findView(R.id.base_refresh_view);
			refreshView.setVisibility(View.VISIBLE);
			pageView.setVisibility(View.GONE);
		}
		else {
			refreshView.setVisibility(View.GONE);
			pageView.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void inflateView(int resource) {
		// The shared frame layout is inflated as the root here. The resource argument becomes the
		// child placed into its FrameLayout.
		super.inflateView(R.layout.favorites_base_pageview);
		
		contentLayout = (FrameLayout) findView(R.id.base_content_view);
		refreshView = findView(R.id.base_refresh_view);
		
		pageView = LayoutInflater.from(context).inflate(resource, null);
		contentLayout.addView(pageView);
		
		refreshView.setVisibility(View.GONE);
		
		Logger.log("FavoritesBasePageView", "FavoritesBasePageView");
	}
	
}
