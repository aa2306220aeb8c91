/*
 * Shows parking entries fetched page by page as JSON, filtered by a search keyword, and hands off
 * to a map screen. onCreate reads title and id from the launching intent, wires the views, starts
 * a keyword-suggestion request and a first-page request, and saves a ParkingListBean whose isMap
 * is false. Searching by button, by the Enter key or by a picked suggestion resets page to 1
 * before calling loadParkingList. The list's pull refresh does the same, while load-more
 * increments page, so page and keyword are the state every list request reads. The activity's own
 * onRefresh opens ParkingMapActivity with request code 24, and that result closes this screen.
 */
package com.drarenix.weather.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.ParkingKeyWordBean;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.bean.ParkingListData;
import com.drarenix.weather.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ListHandler;
import unnamed.ParkingListAdapter;
import unnamed.JsonRequestThread;
import unnamed.SearchTextWatcher;
import unnamed.XListViewListener;

public class ParkingListActivity extends BaseCommentActivity implements
		 OnClickListener,
		OnKeyListener, OnItemClickListener, XListViewListener {
	
	View searchButton;
public Button clearButton;
	/**
	 * Receives the results of both requests this screen starts, which differ only in the code
	 * passed along: 21 for suggestions and 23 for list pages.
	 */
	Handler dataHandler = new ListHandler(this);

	/**
	 * One-based page number sent with each list request: it is 1 after a new search or refresh,
	 * and onLoadMore increments it, so two load-mores after a search ask for page 3.
	 */
	public int page = 1;
	String keyword = "";
	String title2;
	public AutoCompleteTextView searchEdit;
	public ParkingListAdapter listAdapter;
	/**
	 * Source of the suggestions picked in onItemClick; while it is null, picking a suggestion does
	 * nothing.
	 */
	public ArrayAdapter keywordAdapter;
	public XListView listView;
		String id;

	public void showParkingList(ParkingListBean bean) {
		listAdapter = new ParkingListAdapter(this, bean, this);
		listView.setAdapter(listAdapter);
	}

	@Override
	public void onRefresh() {
			Intent i=new Intent(this,ParkingMapActivity.class);
			i.putExtra("title", title2);
		    i.putExtra("id", id);
		    startActivityForResult(i, 24);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position indexes into keywordAdapter, so the chosen suggestion becomes the
		// keyword and the search restarts at page 1.
		if (keywordAdapter != null) {
			keyword = (String) keywordAdapter.getItem(position);
			page = 1;
			loadParkingList(keyword);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_x_btn:
			searchEdit.setText("");
			break;
		case R.id.search_but:
			onSearch();
			break;
		case R.id.park_list_content_view:
			// Rows carry their ParkingListData as the view tag, and it is handed whole to the
			// detail screen under the extra name data.
			ParkingListData pd = (ParkingListData) v.getTag();
			Intent i = new Intent(this, ParkingDetailActivity.class);
			i.putExtra("data", pd);
			startActivity(i);
			break;
		}

	}

	public void onSearch() {
		keyword = searchEdit.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty and gets a toast
		// instead of a request.
		if (keyword.length() == 0) {
			BaseApp.showToast("请输入搜索内容");
		} else {
			page = 1;
			loadParkingList(keyword);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Any result code for 24, cancel included, lands here: the flag is saved as true in the
		// same file onCreate wrote false to, and this screen finishes.
		case 24://停车页面
			ParkingListBean	bean=new ParkingListBean();
			bean.isMap=true;
			bean.save("/data/data/com.drarenix.weather/padking.drarenix2");
			finish();
			
			break;
		}
		
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up of Enter searches, so one press doesn't fire twice; returning false
		// leaves the event to the view's normal handling.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

			onSearch();
		}
		return false;
	}

	public void initViews() {
		listView = (XListView) findViewById(R.id.park_list);
		// the pull refreshes the list; onRefresh is the title bar's switch to the map
		listView.setXListViewListener(new XListViewListener() {
			public void onRefresh() {
				refreshList();
			}

			public void onLoadMore() {
				ParkingListActivity.this.onLoadMore();
			}
		});
		clearButton = (Button) findViewById(R.id.search_x_btn);
		clearButton.setOnClickListener(this);
		searchEdit = (AutoCompleteTextView) findViewById(R.id.search_edit);
		searchEdit.setOnKeyListener(this);
		searchEdit.setOnItemClickListener(this);
		searchButton = findViewById(R.id.search_but);
		searchButton.setOnClickListener(this);
		
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	public void loadParkingList(String key) {
		// The progress indicator is shown only for the first page, so load-more doesn't cover the
		// list.
		if (page == 1) {
			showProgress();
		}
		// Parameters are a list of name/value maps, one per field: ten rows per page, the keyword,
		// and the page number as text.
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "percount");
		map.put("value", "10");
		params.add(map);
		map = new HashMap<String, String>();
		map.put("name", "keyword");
		map.put("value", key + "");
		params.add(map);
		map = new HashMap<String, String>();
		map.put("name", "page");
		map.put("value", page + "");
		params.add(map);
		// Runs on its own thread and reports to dataHandler with code 23; the suggestion request
		// uses the same URL.
		new JsonRequestThread(this, ParkingListBean.class,
				"http://203.0.113.10:8030/wxxm/parking_list.json",
				params, dataHandler, 23).start();
	}

	/**
	 * Despite its name, requests keyword suggestions: isonlytitle is set to 1, the reply is parsed
	 * as ParkingKeyWordBean, and it is reported with code 21.
	 */
	public void loadCommentCount() {
		showProgress();
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "isonlytitle");
		map.put("value", "1");
		params.add(map);
		new JsonRequestThread(this, ParkingKeyWordBean.class,
				"http://203.0.113.10:8030/wxxm/parking_list.json", params,
				dataHandler, 21).start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_list_activity);
		id=getIntent().getStringExtra("id");
		title2=getIntent().getStringExtra("title");
		initViews();
		setTitleText(title2);
		setRightImage(R.drawable.ic_news_local_focus);
		loadCommentCount();
		loadParkingList(keyword);
		ParkingListBean bean=new ParkingListBean();
		 bean.isMap=false;
		 bean.save("/data/data/com.drarenix.weather/padking.drarenix2");
	}

	public void refreshList() {
		page = 1;
		loadParkingList(keyword);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadParkingList(keyword);
	}

}
