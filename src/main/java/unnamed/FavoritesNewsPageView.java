/*
 * Lists the user's favourite news items, ten per request, through FavoritesNewsAdapter.
 * loadFavorites sends the current page number. FavoritesNewsHandler binds page 1 or appends later
 * pages, then calls updateLoadMore. onLoadMore raises page before loading, and the handler lowers
 * it again if that load fails. Refresh, or a RESULT_OK back from the detail activity, reloads from
 * page 1. A long press opens a dialog whose delete button calls cancelFavorite, and a successful
 * cancel also reloads from the start.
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
import com.drarenix.weather.bean.FavoritesNewsBean;
import com.drarenix.weather.bean.FavoritesNewsData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesNewsPageView extends FavoritesBasePageView implements OnClickListener, OnLongClickListener, XListViewListener {
	
	XListView listView;
	FavoritesNewsAdapter adapter;
	LoadingDialog loadingDialog;
	Dialog deleteDialog;
	/**
	 * Page to request next. onLoadMore raises it before each request, and resetPage sets it back
	 * to 1.
	 */
	int page = 1;
	
	/**
	 * Bound to this instance, so the results it handles change this page's list, adapter and page
	 * counter.
	 */
	Handler handler = new FavoritesNewsHandler(FavoritesNewsPageView.this);
	
	public FavoritesNewsPageView(Context context, LoadingDialog loadingDialog) {
		super(context);
		this.context = context;
		this.loadingDialog = loadingDialog;
	}
	
	@Override
	protected void init() {
		super.init();
		
		// The theme is set before inflating, so the views inflated below pick it up.
		context.setTheme(R.style.BrowserThemeDefault);
		inflateView(R.layout.favorites_app_pageview);
		bindViews();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 32 is the request code passed to startActivityForResult in onClick. Any other result
		// leaves the list unchanged.
		if(resultCode != android.app.Activity.RESULT_OK) return;
		
		switch(requestCode) {
		case 32:
			resetPage();
			loadFavorites();
		    break;
		}
		
	}
	
	public void bindAdapter(FavoritesNewsBean bean) {
		// A new adapter takes over the given bean, whose list then grows with each appended page.
		adapter = new FavoritesNewsAdapter(context, bean, FavoritesNewsPageView.this, FavoritesNewsPageView.this);
		listView.setAdapter(adapter);
	}

	public void showDeleteDialog(FavoritesNewsData data) {
		DialogListener listener = new FavoriteNewsDialogListener(FavoritesNewsPageView.this, data);
		deleteDialog = AppUtils.createDialog(context, R.layout.fav_delete_dialog_view, listener);
		// The dialog is as wide as the screen less 36 pixels. context has to be an Activity for
		// this cast.
		deleteDialog.getWindow().setLayout(((Activity)context).getWindowManager().getDefaultDisplay().getWidth()-36, LayoutParams.WRAP_CONTENT);
		deleteDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		deleteDialog.show();
	}
	
	public void cancelFavorite(UserBean ub, FavoritesNewsData data) {
		
		// With null data, the id goes out empty.
		String id = "";
		if(data != null) id = data.article_id;
		
		loadingDialog.show();
		
		// The request parameters are a list of maps, each holding one name/value pair.
		ArrayList params = new ArrayList();
		Map<String, String>   map = new HashMap<String, String>();
		map.put("name", "type"); 
		map.put("value", "1"); 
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
		
		UserBean ub = UserBean.getLoginUser();
		// With no logged-in user nothing is sent, and the loading dialog stays hidden.
		if(ub != null) {
			loadingDialog.show();
			ArrayList params = new ArrayList();
			Map<String, String>   map = new HashMap<String, String>();
			map.put("name", "type"); 
			map.put("value", "1"); 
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
			
			JsonRequestThread thread = new JsonRequestThread(context, FavoritesNewsBean.class, "http://203.0.113.10:8030/wxxm/myfavorites.json", params, handler, 23);
			thread.start();
		}
		
	}
	
	/**
	 * count is the response's total. Once the adapter holds that many rows pull-to-load is turned
	 * off, and it is turned on again while fewer rows are held.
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
		// The page is raised here rather than in the handler. A failed load lowers it again.
		page++;
		loadFavorites();
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.cancel_btn:
			deleteDialog.dismiss();
			break;
		case R.id.fav_dialog_delete_btn: {
			FavoritesNewsData data = (FavoritesNewsData)v.getTag();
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
		case R.id.news_list_content_view: {
			// Also reached from the detail button, because the dialog listener tagged it with the
			// same data object the row carries.
			FavoritesNewsData data = (FavoritesNewsData)v.getTag();
			
			Intent intent = new Intent(context, NewsDetailActivity3.class);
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
		case R.id.news_list_content_view:
			// Returning true consumes the long press, so no click follows it.
			showDeleteDialog((FavoritesNewsData)v.getTag());
			return true;
		}
		return false;
	}

}
