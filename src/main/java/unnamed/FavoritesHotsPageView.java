/*
 * Lists the user's favourite hot items, ten per request, through FavoritesHotsAdapter.
 * loadFavorites sends the current page number. FavoritesHotsHandler then binds or appends the
 * result, advances page and calls updateLoadMore. Pull-to-refresh resets page to 1 before loading,
 * while load-more loads the current page. A long press opens a dialog whose delete button calls
 * cancelFavorite. A successful cancel, or a RESULT_OK back from the detail activity, reloads from
 * page 1.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup.LayoutParams;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.FavoritesHotsBean;
import com.drarenix.weather.bean.FavoritesHotsData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.hot.HotDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesHotsPageView extends FavoritesBasePageView implements OnClickListener, OnLongClickListener, XListViewListener {

	public FavoritesHotsPageView(Context context, LoadingDialog loadingDialog) {
		super(context);
		this.context = context;
		this.loadingDialog = loadingDialog;
	}
	
	Dialog                 deleteDialog;
	LoadingDialog        loadingDialog;
	FavoritesHotsAdapter    adapter;
	XListView                 listView;
	/**
	 * Built for this instance, so the results it handles change this page's list, adapter and page
	 * counter.
	 */
	Handler                    handler = new FavoritesHotsHandler(FavoritesHotsPageView.this);
	
	/**
	 * Next page to request, starting at 1. The handler increments it after each successful
	 * non-empty load.
	 */
	int page = 1;
	
	@Override
	protected void init() {
		super.init();
		
		inflateView(R.layout.favorites_app_pageview);
		bindViews();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Request 32 is the code used when starting the detail activity in onClick. Any other
		// result leaves the list unchanged.
		if(resultCode != android.app.Activity.RESULT_OK) return;
		
		switch(requestCode) {
		case 32:
			resetPage();
			loadFavorites();
		    break;
		}
		
	}
	
	/**
	 * Each call builds a new adapter around the given bean, whose list then grows as later pages
	 * are appended.
	 */
	public void bindAdapter(FavoritesHotsBean bean) {
		adapter = new FavoritesHotsAdapter(context, bean, FavoritesHotsPageView.this, FavoritesHotsPageView.this);
		listView.setAdapter(adapter);
	}

	
	public void showDeleteDialog(FavoritesHotsData data) {
		DialogListener listener = new FavoriteDeleteDialogListener(FavoritesHotsPageView.this, data);
		deleteDialog = AppUtils.createDialog(context, R.layout.fav_delete_dialog_view, listener);
		// The dialog is as wide as the screen less 36 pixels. context has to be an Activity for
		// this cast and for startActivityForResult in onClick.
		deleteDialog.getWindow().setLayout(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-36, LayoutParams.WRAP_CONTENT);
		deleteDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		deleteDialog.show();
	}
	
	public void cancelFavorite(UserBean ub, FavoritesHotsData data) {
	
		// With null data, the id parameter is sent empty.
		String id = "";
		if(data != null) id = data.article_id;
		
		loadingDialog.show();
		
		// The request parameters are a list of maps, each holding one name/value pair.
		ArrayList params = new ArrayList();
		Map<String, String>   map = new HashMap<String, String>();
		map.put("name", "type"); 
		map.put("value", "3"); 
		params.add(map);
		map = new HashMap<String, String>();
		map.put("name", "mobile"); 
		map.put("value", String.valueOf(ub.mobile)); 
		params.add(map);
		map = new HashMap<String, String>();
		map.put("name", "id"); 
		map.put("value", String.valueOf(id)); 
		params.add(map);
		
		JsonRequestThread thread = new JsonRequestThread(context, BaseBean.class, "http://203.0.113.10:8030/wxxm/favorites_cancel.json", params, handler, 42);
		thread.start();
	}
	
	public void resetPage() {
		page = 1;
	}
	
	public void loadFavorites() {
		
		// Without a logged-in user nothing is sent, so the loading dialog is not shown and the
		// list keeps its state.
		UserBean ub = UserBean.getLoginUser();
		if(ub != null) {
			loadingDialog.show();
			ArrayList params = new ArrayList();
			Map<String, String>   map = new HashMap<String, String>();
			map.put("name", "type"); 
			map.put("value", "3"); 
			params.add(map);
			map = new HashMap<String, String>();
			map.put("name", "mobile"); 
			map.put("value", String.valueOf(ub.mobile)); 
			params.add(map);
			map = new HashMap<String, String>();
			map.put("name", "num"); 
			map.put("value", "10"); 
			params.add(map);
			map = new HashMap<String, String>();
			map.put("name", "page"); 
			map.put("value", String.valueOf(page)); 
			params.add(map);
			
			JsonRequestThread thread = new JsonRequestThread(context, FavoritesHotsBean.class, "http://203.0.113.10:8030/wxxm/myfavorites.json", params, handler, 23);
			thread.start();
		}
		
	}
	
	/**
	 * count is the total from the response. Once the adapter holds that many rows, pull-to-load
	 * is turned off, and it is turned on again while more rows remain.
	 */
	public void updateLoadMore(int count) {
		
		// For example, with count 25, two pages give 20 rows and keep loading enabled. The third
		// page brings 25 rows and turns it off.
		if(count <= adapter.getCount()) {
			
			listView.setPullLoadEnable(false);
			
		} else {
			
			listView.setPullLoadEnable(true);
			
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Loads only while no adapter exists. A load with count 0 never binds one, so each resume
		// retries until items arrive.
		if(adapter == null) 
			loadFavorites();
		
	}
	
	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.favorite_app_page_xlistView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
	}

	@Override
	public void onRefresh() {
		resetPage();
		loadFavorites();
	}

	@Override
	public void onLoadMore() {
		// After a successful load the handler has already moved page past the last loaded page, so
		// this asks for the next one.
		loadFavorites();
	}

	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.cancel_btn:
			deleteDialog.dismiss();
			break;
		case R.id.fav_dialog_delete_btn: {
			FavoritesHotsData data = (FavoritesHotsData)v.getTag();
			UserBean ub = UserBean.getLoginUser();
			if(ub != null) {
				cancelFavorite(ub, data);
			}
			deleteDialog.dismiss();
			break;
		}
		case R.id.fav_dialog_detail_btn:
			deleteDialog.dismiss();
			// falls through to open the detail page
		case R.id.hot_list_content_view: {
			// Also reached from the detail button, because the dialog listener tagged it with the
			// same data object the row carries.
			FavoritesHotsData data = (FavoritesHotsData)v.getTag();
			Intent intent = new Intent(context, HotDetailActivity3.class);
			intent.putExtra("id", data.article_id);
			intent.putExtra("hcid", data.article_hcid);
			((Activity)context).startActivityForResult(intent, 32);
			break;
		}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch(v.getId()) {
		case R.id.hot_list_content_view:
			// Returning true consumes the long press, so no click follows it.
			showDeleteDialog((FavoritesHotsData)v.getTag());
			return true;
		}
		return false;
	}

}
