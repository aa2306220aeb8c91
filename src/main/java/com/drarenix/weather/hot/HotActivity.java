/*
 * Shows a paged hot list for the channel selected in the parent MainActivity's sliding menu,
 * running as a child activity inside that parent. onCreate wires the views, reads the selected
 * channel from the parent and calls loadData. loadData builds a request URL from the channel and
 * the current page, then starts a JsonRequestThread that is handed handler. Refresh sets page back
 * to 1 and reloads, while load-more increments page first. Tapping a row opens HotDetailActivity3
 * through the parent, and a RESULT_OK with request code 34 reloads from page 1.
 */
package com.drarenix.weather.hot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.drarenix.weather.MainActivity;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.HotBean;
import com.drarenix.weather.bean.HotData;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;

import unnamed.ActivityResultListener;
import unnamed.HotActivityHandler;
import unnamed.HotActivityRetryListener;
import unnamed.HotAdapter;
import unnamed.Logger;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.XListViewListener;

/**
 * Acts as its own click, result and list listener, so onClick, onActivityResult, onRefresh and
 * onLoadMore all run on this instance and share page and channel.
 */
public class HotActivity extends BaseUmActivity implements View.OnClickListener, ActivityResultListener, XListViewListener {
	public XListView newsList;

	/**
	 * Sent as the page query parameter; 1 is the first page, and only that page shows
	 * progressDialog.
	 */
	public int page = 1;
	int pageSize = 10;
	public HotAdapter adapter;

	public LoadingDialog progressDialog;

	MainActivity mainActivity;

	NewsChannelData channel;

	View localView;
	View searchView;

	public View refreshView;

	JsonRequestThread dataTask;

	/**
	 * Returns at once while channel is null. Example: after onLoadMore moves page from 1 to 2, no
	 * dialog is shown and the URL carries page=2 plus the encoded channel title.
	 */
	public void loadData() {
		if (channel == null)
			return;
		// progressDialog is created in initViews, so loadData must not run before initViews.
		if (page == 1 && newsList != null)
			progressDialog.show();
		String parameter = "";
		if (channel != null) {
			parameter = channel.parameter;
		}
		String url = "http://203.0.113.10:8030/" + channel.apiurl + ".json" + "?num=10" + "&" + parameter + "&page=" + page + "&title="
				+ URLEncoder.encode(channel.title);
		Logger.log("urlurl", channel.title + "  url " + url);
		// A new thread is started on each call and dataTask keeps only the latest one; handler and
		// the code 54 go along with the request.
		dataTask = new JsonRequestThread(this, HotBean.class, url, handler, 54);
		dataTask.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 34) {
			Log.e("onActivityResult", "onActivityResult  RESULT_OK");
			resetPage();
			loadData();
		}
	}

	public void showHotList(HotBean data) {
		// Builds a new adapter on each call, replacing what the list showed before, and passes
		// this activity in as well.
		adapter = new HotAdapter(this, data, this);
		newsList.setAdapter(adapter);
	}

	public void initViews() {

		refreshView = findViewById(R.id.base_refresh_view);
		refreshView.setOnClickListener(new HotActivityRetryListener(this));
		refreshView.setVisibility(View.GONE);

		// Both the dialog and mainActivity come from getParent(), so this activity needs a
		// MainActivity host; any other parent makes the cast throw.
		progressDialog = new LoadingDialog(getParent());
		mainActivity = (MainActivity) getParent();

		localView = findViewById(R.id.news_local_view);
		localView.setOnClickListener(this);
		searchView = findViewById(R.id.news_search_view);

		newsList = (XListView) findViewById(R.id.news_list);

		findViewById(R.id.hots_search_view).setOnClickListener(this);
		newsList.setXListViewListener(this);
		newsList.setPullLoadEnable(false);
	}

	/**
	 * Created when the instance is built, so it already exists when onCreate triggers the first
	 * loadData.
	 */
	private Handler handler = new HotActivityHandler(this);

	public void resetPage() {
		this.page = 1;
	}

	@Override
	public void onRefresh() {
		resetPage();
		loadData();
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.news_local_view:
			mainActivity.updateTitleBar();
			break;
		case R.id.hot_list_content_view:
			// Row views must carry their HotData as the tag; a null tag fails at hotData.fid.
			HotData hotData = (HotData) v.getTag();
			Intent it = new Intent(this, HotDetailActivity3.class);
			it.putExtra("id", hotData.fid);
			it.putExtra("hcid", hotData.hcid);
			// This is started from the parent activity, so the result returns to the parent.
			// onActivityResult then handles code 34.
			getParent().startActivityForResult(it, 34);
			break;
		case R.id.hots_search_view:
			Intent it2 = new Intent(this, SearchActivity.class);
			startActivity(it2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hot_activity);

		initViews();

		// Runs after initViews has set mainActivity; a null selection leaves the list empty, and
		// later loadData calls return at once.
		channel = mainActivity.slidingMenu.getSelectedChannelData();
		if (channel != null) {
			loadData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key presses are not consumed here
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Returning false without calling super means the base class never sees the back
			// key-down here.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Logger.log("onMenuItemSelected", item.getItemId() + "  onMenuItemSelected");

		switch (item.getItemId()) {
		// Id 0 is the single item added in onPrepareOptionsMenu; it finishes the activity, and
		// super still runs afterwards.
		case 0:
			this.finish();
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first because this runs each time the menu opens; without it the item would be
		// added again on every opening.
		menu.clear();
		menu.add(0, 0, 0, "退出");
		return super.onPrepareOptionsMenu(menu);
	}

}
