/*
 * Shows a paged list of circle entries, taken from a serialized cache file when one exists and
 * otherwise requested as JSON on a background thread that reports to the handler. Loading starts
 * from onResume: while no adapter exists it calls loadCache, which either restores the cached page
 * number and list or calls fetchPage. Pull-to-refresh sets currentPage to 1 and load-more
 * increments it before fetchPage, so currentPage always names the page being requested. Tapping an
 * entry opens XMWeiboListActivity with its id, apiurl, parameter and title. The night-mode setting
 * picks the theme in onCreate, and onResume rebuilds the layout when that setting changes.
 */
package com.drarenix.weather.circle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.NewsReadSetBean;
import com.drarenix.weather.bean.XmCircleListBean;
import com.drarenix.weather.bean.XmCircleListData;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.XListViewListener;
import unnamed.XmCircleHandler;
import unnamed.XmCircleListAdapter;

public class XMCircleActivity extends BaseUmActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

	public XListView listView;
	public XmCircleListAdapter adapter;
	/**
	 * Starts at 1; page 1 is the case that shows the loading dialog in fetchPage.
	 */
	public int currentPage = 1;
	/**
	 * lastNightMode starts at -1, so the first onResume with a settings bean rebuilds the layout
	 * unless the stored mode is also -1.
	 */
	int pageSize = 10, lastNightMode = -1;
	public LoadingDialog progressDialog;
	TextView titleView;
	MainActivity mainActivity;

	/**
	 * Created with the field so it exists before fetchPage hands it to the request thread.
	 */
	public Handler handler = new XmCircleHandler(this);

	public void loadCache() {
		XmCircleListBean xmCircleListBean = (XmCircleListBean) XmCircleListBean
				.getCache("/data/data/com.drarenix.weather/xmcirclelist.drarenix2");
		if (xmCircleListBean == null) {
			fetchPage();
		} else {
			// Restoring the cached page number makes the next load-more continue after the cached
			// page instead of restarting at page 2.
			currentPage = xmCircleListBean.currentPage;
			showList(xmCircleListBean);
		}
	}

	/**
	 * Each call builds a new adapter from the given bean and replaces the list's previous adapter.
	 */
	public void showList(XmCircleListBean xmCircleListBean) {
		adapter = new XmCircleListAdapter(this, xmCircleListBean, this);
		listView.setAdapter(adapter);
	}

	/**
	 * Request parameters travel as name/value maps: num fixed at "10" and page taken from
	 * currentPage, e.g. after two load-mores from page 1 the page value is "3". The result goes to
	 * the handler tagged 23.
	 */
	public void fetchPage() {
		// Only the first page shows the blocking dialog, so load-more keeps the list usable.
		if (currentPage == 1) {
			progressDialog.show();
		}
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", "num");
		map.put("value", "10");
		list.add(map);
		HashMap<String, String> mapPage = new HashMap<String, String>();
		mapPage.put("name", "page");
		mapPage.put("value", currentPage + "");
		list.add(mapPage);
		JsonRequestThread jsonRequestThread = new JsonRequestThread(this,
				XmCircleListBean.class,
				"http://203.0.113.10:8030/wxxm/rss_list.json", list, handler,
				23);
		jsonRequestThread.start();
	}

	public void initViews() {
		findViewById(R.id.xm_circle_back_view).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.xm_circle_list);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// Both the dialog and mainActivity use the parent activity, so this screen must run inside
		// a MainActivity parent or the cast throws ClassCastException.
		progressDialog = new LoadingDialog(getParent());
		mainActivity = (MainActivity) this.getParent();
		titleView = (TextView) findViewById(R.id.xm_circle_title_text);
	}

	@Override
	public void onRefresh() {
		currentPage = 1;
		fetchPage();
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		fetchPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xm_circle_back_view:
			// The back view does not finish this activity; it asks the parent to update its title
			// bar.
			mainActivity.updateTitleBar();
			break;
		case R.id.xm_circle_list_content_view:
			// The tag must hold the XmCircleListData of the tapped row, or the cast fails.
			XmCircleListData data = (XmCircleListData) v.getTag();
			Intent intent = new Intent(this, XMWeiboListActivity.class);
			intent.putExtra("id", data.id);
			intent.putExtra("apiurl", data.apiurl);
			intent.putExtra("parameter", data.parameter);
			intent.putExtra("title", data.title);
			startActivity(intent);
			break;
		}
	}

	String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature and theme are set before setContentView, since Android needs the
		// feature requested before content is added and the theme in place before the layout is
		// inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		NewsReadSetBean newsReadSetBean = NewsReadSetBean.getInatance();
		if (newsReadSetBean != null && newsReadSetBean.isNightMode > 0) {
			setTheme(R.style.BrowserThemeNight);
		} else {
			setTheme(R.style.BrowserThemeDefault);
		}
		setContentView(R.layout.xm_circle_activity);
		title = getIntent().getStringExtra("title");
		initViews();
		if (title != null) {
			titleView.setText(title);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// List positions are shifted down by one before indexing adapter data, so position 1 opens
		// item 0.
		XmCircleListData data = adapter.getData(position - 1);
		Intent intent = new Intent(this, XMWeiboListActivity.class);
		intent.putExtra("id", data.id);
		intent.putExtra("apiurl", data.apiurl);
		intent.putExtra("parameter", data.parameter);
		intent.putExtra("title", data.title);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		NewsReadSetBean newsReadSetBean = NewsReadSetBean.getInatance();
		// The layout is rebuilt only when the night-mode value differs from the one last applied.
		if (newsReadSetBean != null && lastNightMode != newsReadSetBean.isNightMode) {
			lastNightMode = newsReadSetBean.isNightMode;
			if (newsReadSetBean != null && newsReadSetBean.isNightMode > 0) {
				setTheme(R.style.BrowserThemeNight);
			} else {
				setTheme(R.style.BrowserThemeDefault);
			}
			// Re-inflating replaces every view, so initViews must run again and the existing
			// adapter is reattached to the new list to keep loaded data without another request.
			setContentView(R.layout.xm_circle_activity);
			initViews();
			if (title != null) {
				titleView.setText(title);
			}
			if (adapter != null) {
				listView.setAdapter(adapter);
			}
		}
		// Loading happens only while no adapter exists, so returning to this screen does not
		// reload.
		if (adapter == null) {
			loadCache();
		}
	}

	@Override
	// 重写的这个方法，在每次菜单项显示前被调用。
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Clearing first stops the exit item from being added again on each call.
		menu.clear();// 清除mune中的所有item。
		// 向menu中添加item。
		menu.add(0, 0, 0, "退出");
		// 这里应该返回super.onPrepareOptionsMenu(menu)的结果。
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		/*
		 * 只要有选项被选中（点击）就要被调用，在这个方法中我们要判断被点击的是哪一个选项，然后做出对应的操作。
		 */
		Logger.debug("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");
		switch (item.getItemId()) { // item.getItemId() 获取代表选项标准或指定的资源ID。
		case 0: // 这就是刚才我们添加的菜单项。
			// Item 0 is the exit item; it finishes the parent activity, which hosts this screen.
			getParent().finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key press is not handled here
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onRefresh(View view) {
	}

}
