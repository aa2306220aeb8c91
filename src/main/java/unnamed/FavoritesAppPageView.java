/*
 * Shows the logged-in user's favorite apps in a pull-to-refresh list and lets the user open or
 * remove them. loadFavorites posts a paged request whose reply reaches FavoritesHandler as message
 * 23; that handler builds or extends the adapter, advances page and updates pull-to-load.
 * deleteFavorite posts a cancel request answered as message 32, after which the handler resets
 * paging and reloads. page and pageState are shared with the handler, so resetPaging must run
 * before a reload for the reply to replace the rows instead of appending.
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
import com.drarenix.weather.bean.FavoritesAppBean;
import com.drarenix.weather.bean.FavoritesAppData;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.web.WebActivity2;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏 - 应用
 * 
 */
public class FavoritesAppPageView extends FavoritesBasePageView implements
		OnClickListener,OnLongClickListener,ActivityResultListener,
		XListViewListener {
	XListView listView;
	FavoritesAppAdapter adapter;
	LoadingDialog loadingDialog;
	/**
	 * Created with this page, so the replies it handles can read and change the fields below.
	 */
	Handler handler = new FavoritesHandler(this);

	public FavoritesAppPageView(Context c,  LoadingDialog loadingDialog) {
		super(c);
		context = c;
		this.loadingDialog = loadingDialog;
	}

	/**
	 * 0 means no rows are loaded, so the next reply replaces the adapter; after the first load,
	 * the handler sets it to the page number that load used.
	 */
	int pageState = 0;
	/**
	 * Next page to request. It starts at 1, and the handler increments it after each successful
	 * non-empty reply.
	 */
	int page = 1;
	/**
	 * The delete dialog last shown; the dialog-button cases in onClick dismiss it.
	 */
	Dialog dialog;
	
	@Override
	protected void init() {
		super.init();
		inflateView(R.layout.favorites_app_pageview);
		bindViews();
	 }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 32, the WebActivity2 screen opened from onClick, triggers a full reload,
		// and only when that screen returns RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 32:
				// 新的收藏
				resetPaging();
				loadFavorites();
				break;

			}
		}
	}
	
	public void updateAdapter(FavoritesAppBean data) {
		// A new adapter replaces the old one; this page serves as both the click and long-click
		// listener for its rows.
		adapter = new FavoritesAppAdapter(context, data, this, this);
		listView.setAdapter(adapter);
	}

	public void showDeleteDialog(FavoritesAppData data) {
		DialogListener listener = new DeleteDialogListener(this, data);
		dialog = AppUtils.createDialog(context, R.layout.fav_delete_dialog_view, listener);
		// The dialog width is the screen width minus 36 pixels. The cast requires the context to
		// be an Activity.
		dialog.getWindow().setLayout(
				((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - 36,
				LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		dialog.show();
	}
	
	/**
	 * Both fields reset together, so page 1 is requested and the reply replaces the rows.
	 */
	public void resetPaging() {
		pageState = 0;
		page = 1;
	}

	/**
	 * 删除收藏
	 */
	public void deleteFavorite(FavoritesAppData data) {
		String app_id = data.app_id;
		UserBean login = UserBean.getLoginUser();
		loadingDialog.show();

		List<Map<String, String>> paramsList = new ArrayList<Map<String, String>>();
		Map<String, String> param = new HashMap<String, String>();
		// Parameters are sent as a list of name/value maps, with the same type value of 2 that
		// loadFavorites sends.
		param.put("name", "type");
		param.put("value", "2");
		paramsList.add(param);

		param = new HashMap<String, String>();
		param.put("name", "mobile");
		param.put("value", login.mobile + "");
		paramsList.add(param);

		param = new HashMap<String, String>();
		param.put("name", "id");
		param.put("value", app_id + "");
		paramsList.add(param);

		// The reply is parsed as a BaseBean and returns to handler as message 32.
		JsonRequestThread thread = new JsonRequestThread(context,
				BaseBean.class, "http://203.0.113.10:8030/wxxm/favorites_cancel.json", paramsList,
				handler, 32);
		thread.start();
	}

	/**
	 * 的我的收藏
	 */
	public void loadFavorites() {
		UserBean login = UserBean.getLoginUser();
		// Without a logged-in user, nothing is requested and the loading dialog stays hidden.
		if (login != null) {
			loadingDialog.show();
			List<Map<String, String>> paramsList = new ArrayList<Map<String, String>>();
			Map<String, String> param = new HashMap<String, String>();
			param.put("name", "type");
			param.put("value", "2");
			paramsList.add(param);

			param = new HashMap<String, String>();
			param.put("name", "mobile");
			param.put("value", login.mobile + "");
			paramsList.add(param);

			param = new HashMap<String, String>();
			param.put("name", "num");
			// Page size is 10; page sends the next page number.
			param.put("value", "10");
			paramsList.add(param);

			param = new HashMap<String, String>();
			param.put("name", "page");
			param.put("value", page + "");
			paramsList.add(param);

			// The reply is parsed as FavoritesAppBean and returns as message 23.
			JsonRequestThread thread = new JsonRequestThread(context,
					FavoritesAppBean.class, "http://203.0.113.10:8030/wxxm/myfavorites.json", paramsList,
					handler, 23);
			thread.start();
		}
	}

	/**
	 * 更新上拉加载状态
	 */
	public void updateLoadMore(int total) {
		// total is the count from the reply. For example, total 25 with 20 rows loaded keeps
		// pull-to-load on, while total 20 turns it off. adapter must already exist.
		if (total <= adapter.getCount()) {
			listView.setPullLoadEnable(false);
		} else {
			listView.setPullLoadEnable(true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Loads only while no adapter exists; later resumes keep the current list.
		if (adapter == null) {
			loadFavorites();
		}
	}

	@Override
	public void bindViews() {
		listView = (XListView) findView(R.id.favorite_app_page_xlistView);
		listView.setXListViewListener(this);
		// Pull-to-load stays off until a reply reports more items than are loaded.
		listView.setPullLoadEnable(false);
	}

	@Override
	public void onRefresh() {
		resetPaging();
		loadFavorites();
	}

	@Override
	public void onLoadMore() {
		// Paging is not reset, so the current page value fetches the next page and the handler
		// appends it.
		loadFavorites();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fav_dialog_delete_btn:
			FavoritesAppData data = (FavoritesAppData) v.getTag();
			deleteFavorite(data);
			dialog.dismiss();
			break;
		case R.id.fav_dialog_detail_btn:
			// There is no break: the detail button closes the dialog, then falls through to open
			// the same WebActivity2 screen as tapping a row, using its own tag.
			dialog.dismiss();
		case R.id.favorite_app_list_content_view:
			FavoritesAppData appData = (FavoritesAppData) v.getTag();
			Intent intent = new Intent(context, WebActivity2.class);
			intent.putExtra("id", appData.app_id);
			intent.putExtra("title", appData.app_title);
			intent.putExtra("url", appData.app_url);
			((Activity) context).startActivityForResult(intent,32);
			break;
		case R.id.favorite_app_list_img:
			// Tapping a row's icon opens the delete dialog, just as a long press does.
			showDeleteDialog((FavoritesAppData) v.getTag());
			break;
		case R.id.cancel_btn:
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View v) {
		showDeleteDialog((FavoritesAppData) v.getTag());
		// Returns true, so the long press is reported as consumed.
		return true;
	}
}
