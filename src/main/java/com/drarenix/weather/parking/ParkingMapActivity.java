/*
 * Shows the same parking data on a map fragment with a keyword search, refreshed on a timer.
 * onCreate reads title and id from the intent, then loadCommentCount wires the search image and
 * adds ParkingMapFragment to the frame layout. After that, keyword suggestions (code 21) and the
 * first ten entries for an empty keyword (code 23) are requested, both answered through
 * ParkingMapHandler2. A ParkingRefreshTask is posted to run three minutes later; onPause removes
 * it and onResume posts it again. The public static getters let code outside the class read a
 * given instance's private fields, and onRefresh opens ParkingListActivity for code 24, whose
 * result closes this screen.
 */
package com.drarenix.weather.parking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentFragment;
import com.drarenix.weather.bean.ParkingKeyWordBean;
import com.drarenix.weather.bean.ParkingListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.Logger;
import unnamed.ParkingMapFragment;
import unnamed.ParkingMapHandler2;
import unnamed.ParkingRefreshTask;
import unnamed.JsonRequestThread;

public class ParkingMapActivity extends BaseCommentFragment implements
		 OnClickListener {

	private ParkingMapFragment mapFragment;
	private EditText searchEdit;
	private String title3;
	private String id;
	Handler dataHandler = new ParkingMapHandler2(this);
	/**
	 * Set to true once a non-empty search starts; nothing in this class sets it back, and other
	 * code reads it through isSearching.
	 */
	private boolean searching = false;
	/**
	 * Created in onCreate, which runs before onPause and onResume, so both can use it without a
	 * null check.
	 */
	private Handler refreshHandler;
	private Runnable refreshTask = new ParkingRefreshTask(this);

	public static ParkingMapFragment getMapFragment(
			ParkingMapActivity parkingMapActivity) {
		return parkingMapActivity.mapFragment;
	}

	public static boolean isSearching(ParkingMapActivity parkingMapActivity) {
		return parkingMapActivity.searching;
	}

	public static Handler getRefreshHandler(
			ParkingMapActivity parkingMapActivity) {
		return parkingMapActivity.refreshHandler;
	}

	public static Runnable getRefreshTask(ParkingMapActivity parkingMapActivity) {
		return parkingMapActivity.refreshTask;
	}

	/**
	 * Unlike the list screen's version, always asks for page 1 and always shows progress.
	 */
	public void loadParkingList(String key) {
		Logger.debug("getdata", "getdata");
		showProgress();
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
		map.put("value", "1");
		params.add(map);
		new JsonRequestThread(this, ParkingListBean.class,
				"http://203.0.113.10:8030/wxxm/parking_list.json",
				params, dataHandler, 23).start();
	}

	@Override
	public void onRefresh() {
		Intent i = new Intent(this, ParkingListActivity.class);
		i.putExtra("title", title3);
		i.putExtra("id", id);
		startActivityForResult(i, 24);
	}

	/**
	 * Despite its name, sends no request: it wires the search image, looks up searchEdit and adds
	 * the map fragment. onSearch needs searchEdit, so this must run first.
	 */
	public void loadCommentCount() {
		findViewById(R.id.paking_search_image).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.paking_search_edit);
		mapFragment = new ParkingMapFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.paking_framelayout, mapFragment);
		// commit schedules the add rather than performing it at once, so mapFragment may not be
		// attached yet while onCreate continues.
		transaction.commit();

	}

	public void onSearch() {
		String keyword = searchEdit.getText().toString().trim();
		if (keyword.length() == 0) {
			BaseApp.showToast("请输入搜索内容");
		} else {
			searching = true;
			loadParkingList(keyword);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Any result code for 24 ends up here: the flag is saved as false and this screen
		// finishes, mirroring the list screen.
		case 24:// 停车页面
			ParkingListBean bean = new ParkingListBean();
			bean.isMap = false;
			bean.save("/data/data/com.drarenix.weather/padking.drarenix2");
			finish();

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paking_search_image:
			onSearch();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parking_map_detail_activity);
		title3 = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");

		setTitleText(title3);
		setRightImage(R.drawable.ic_paking_right_list);
		loadCommentCount();
		loadKeywords();
		loadParkingList("");
		refreshHandler = new Handler();
		// 180000 ms is three minutes, counted from when onCreate posts the task.
		refreshHandler.postDelayed(refreshTask, 180000);// 3分钟后刷新
		ParkingListBean bean = new ParkingListBean();
		// Records true, while the list screen's onCreate and this screen's code-24 result record
		// false in the same file.
		bean.isMap = true;
		bean.save("/data/data/com.drarenix.weather/padking.drarenix2");
	}

	@Override
	public void onPause()
	{
		refreshHandler.removeCallbacks(refreshTask);// 停止刷新
		super.onPause();
	}

	@Override
	public void onResume()
	{

		// Removing first keeps at most one pending copy: on the first resume after onCreate, the
		// task posted there is dropped and the three minutes start again from now.
		refreshHandler.removeCallbacks(refreshTask);
		refreshHandler.postDelayed(refreshTask, 180000);// 3分钟后刷新
		super.onResume();
	}

	/**
	 * Same suggestion request as the list screen's loadCommentCount, reported with code 21.
	 */
	public void loadKeywords() {
		showProgress();
		ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "isonlytitle");
		map.put("value", "1");
		params.add(map);
		new JsonRequestThread(this, ParkingKeyWordBean.class,
				"http://203.0.113.10:8030/wxxm/parking_list.json",
				params, dataHandler, 21).start();
	}

}
