/*
 * Shows a paged hot list on its own, without a parent activity: the channel comes from the
 * launching intent, and detail screens are started from this activity so their results arrive in
 * its own onActivityResult. loadData turns the channel and page into a request URL and starts a
 * JsonRequestThread that is handed handler. Refresh sets page back to 1 and load-more increments
 * it before loading. The local view closes the screen, and a RESULT_OK with request code 34 from
 * the detail screen reloads from page 1.
 */
package com.drarenix.weather.hot;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.HotBean;
import com.drarenix.weather.bean.HotData;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.search.SearchActivity;
import com.drarenix.weather.widget.XListView;

import java.net.URLEncoder;

import unnamed.HotActivity2Handler;
import unnamed.HotActivity2RetryListener;
import unnamed.HotAdapter;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.XListViewListener;

/**
 * Hot list for the channel passed in the "HomeNewdata" extra.
 */
public class HotActivity2 extends BaseUmActivity implements View.OnClickListener, XListViewListener {
	public XListView newsList;

	/**
	 * Page 1 is the first page and the only one that shows progressDialog.
	 */
	public int page = 1;
	int pageSize = 10;
	public HotAdapter adapter;

	public LoadingDialog progressDialog;

	NewsChannelData channel;

	View localView;
	View searchView;

	public View refreshView;

	JsonRequestThread dataTask;

	/**
	 * Returns at once while channel is null. Example: page 3 requests page=3 with no dialog,
	 * whereas page 1 shows the dialog before starting the request.
	 */
	public void loadData() {
		if (channel == null)
			return;
		if (page == 1 && newsList != null)
			progressDialog.show();
		String parameter = "";
		if (channel != null) {
			parameter = channel.parameter;
		}
		// num=10 is fixed in the URL; channel.parameter goes in unencoded, while the title is
		// URL-encoded.
		String url = "http://203.0.113.10:8030/" + channel.apiurl + ".json" + "?num=10" + "&" + parameter + "&page=" + page + "&title="
				+ URLEncoder.encode(channel.title);
		Logger.log("urlurl", channel.title + "  url " + url);
		// Each call starts a fresh thread and overwrites the reference to the previous one;
		// handler is passed along with the request.
		dataTask = new JsonRequestThread(this, HotBean.class, url, handler, 54);
		dataTask.start();
	}

	public void showHotList(HotBean data) {
		// A new adapter replaces the old one on every call, with this activity handed in as well.
		adapter = new HotAdapter(this, data, this);
		newsList.setAdapter(adapter);
	}

	public void initViews() {

		refreshView = findViewById(R.id.base_refresh_view);
		refreshView.setOnClickListener(new HotActivity2RetryListener(this));
		refreshView.setVisibility(View.GONE);

		// The dialog takes this activity as its context because no parent activity is involved.
		progressDialog = new LoadingDialog(this);

		localView = findViewById(R.id.news_local_view);
		localView.setOnClickListener(this);
		searchView = findViewById(R.id.news_search_view);

		newsList = (XListView) findViewById(R.id.news_list);

		findViewById(R.id.hots_search_view).setOnClickListener(this);
		newsList.setXListViewListener(this);
		newsList.setPullLoadEnable(false);
	}

	/**
	 * Built when the instance is created, so it exists before onCreate calls loadData.
	 */
	private Handler handler = new HotActivity2Handler(this);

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.log("onActivityResult", "onActivityResult");
		if (resultCode == RESULT_OK && requestCode == 34) {
			Logger.log("onActivityResult", "onActivityResult  RESULT_OK");
			resetPage();
			loadData();
		}
		// super runs for every result, including the code 34 case handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.news_local_view:
			// Closes this screen and returns to whatever launched it.
			finish();
			break;
		case R.id.hot_list_content_view:
			// Row views must carry their HotData as the tag; a null tag fails at hotData.fid.
			HotData hotData = (HotData) v.getTag();
			Intent it2 = new Intent(this, HotDetailActivity3.class);
			it2.putExtra("id", hotData.fid);
			it2.putExtra("hcid", hotData.hcid);
			// Started from this activity, so the result comes back to onActivityResult in this
			// class.
			startActivityForResult(it2, 34);
			break;
		case R.id.hots_search_view:
			Intent it3 = new Intent(this, SearchActivity.class);
			startActivity(it3);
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

		Intent intent = getIntent();
		// A missing extra leaves channel null, so nothing loads, and refresh or load-more then do
		// nothing.
		channel = (NewsChannelData) intent.getSerializableExtra("HomeNewdata");
		if (channel != null) {
			loadData();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			event.getAction();
		}
		// Every key, back included, goes on to super.onKeyDown.
		return super.onKeyDown(keyCode, event);
	}

}
