/*
 * Lists videos, with area and type filters and paging. onCreate sets the title, wires the list and
 * the two filter buttons, then loads the first page. Each load sends the filter indices and the
 * page to a background JSON request given the shared handler and code 55, and showVideoList puts
 * the parsed VideoListBean into a fresh adapter. The filter buttons open popups whose initializers
 * receive this activity, while refreshList and resetPage let other classes reload or reset paging.
 * Tapping a row plays its URL in PlayerActivity.
 */
package com.drarenix.weather.video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.PopupWindow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.VideoListBean;
import com.drarenix.weather.bean.VideoListData;
import com.drarenix.weather.widget.XListView;
import com.dalretra.android.demo.activity.PlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppUtils;
import unnamed.SharePopup2;
import unnamed.DistrictPopupInitializer;
import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.PopupListAdapter;
import unnamed.QualityPopupInitializer;
import unnamed.VideoListAdapter;
import unnamed.VideoListHandler;
import unnamed.XListViewListener;

public class VideoListActivity extends BaseCommentActivity implements
		OnClickListener, OnItemClickListener, XListViewListener {
	
	/** 列表 */
	public XListView videoListView;
	/** 地区筛选 */
	public Button areaButton;
	/** 类型筛选 */
	public Button typeButton;
	/** 地区PoPWindow */
	public PopupWindow areaPopup;
	/** 类型筛选PoPWindow */
	public PopupWindow typePopup;
	/** 适配器 */
	public PopupListAdapter popupAdapter;
	/**
	 * Replaced by a new adapter on each showVideoList call.
	 */
	public VideoListAdapter videoAdapter;
	/** 请求等待框 */
	public LoadingDialog loadingDialog;

	/** 类型筛选Index */
	public int typeIndex = 0;
	/** 地区筛选Index */
	public int areaIndex = 0;
	/** 页码 */
	public int currentPage = 1;

	/**
	 * Shared by every request this activity starts.
	 */
	private Handler handler = new VideoListHandler(this);

	/** 刷新 */
	public static void refreshList(VideoListActivity context) {
		// Reloads with the current filter indices and page, leaving currentPage as it is.
		context.loadVideos();
	}

	private void loadVideos() {
		loadingDialog.show();
		// The request ids are derived from the popup indices: type index 0 becomes sortid 3 and
		// index 2 becomes 1, while area index 0 becomes areaid 1.
		int sortid = 3 - typeIndex;
		int ara = areaIndex + 1;
		ArrayList<HashMap<String, String>> paramArgs = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> areaid = new HashMap<String, String>();
		areaid.put("name", "areaid");
		areaid.put("value", ara + "");
		paramArgs.add(areaid);
		HashMap<String, String> sort = new HashMap<String, String>();
		sort.put("name", "sortid");
		sort.put("value", sortid + "");
		paramArgs.add(sort);
		HashMap<String, String> page = new HashMap<String, String>();
		page.put("name", "page");
		page.put("value", currentPage + "");
		paramArgs.add(page);
		HashMap<String, String> num = new HashMap<String, String>();
		num.put("name", "num");
		num.put("value", "10");
		paramArgs.add(num);
		// Asks for 10 videos per page; the reply is parsed as VideoListBean under code 55.
		JsonRequestThread mParseArgsThread = new JsonRequestThread(
				VideoListActivity.this, VideoListBean.class,
				"http://203.0.113.10:8030/wxxm/trafficvideo.json", paramArgs, handler, 55);
		mParseArgsThread.start();
	}

	/** 显示视频列表 */
	public void showVideoList(VideoListBean bean) {
		// Each call builds a new adapter from only the given bean, replacing what the list showed
		// before.
		videoAdapter = new VideoListAdapter(VideoListActivity.this, bean,
				VideoListActivity.this);
		videoListView.setAdapter(videoAdapter);
	}

	public void initViews() {
		videoListView = (XListView) findViewById(R.id.video_list);
		videoListView.setXListViewListener(this);
		// Unlike the user space list, load-more is enabled here.
		videoListView.setPullLoadEnable(true);
		areaButton = (Button) findViewById(R.id.video_list_adress_btn);
		areaButton.setOnClickListener(this);
		typeButton = (Button) findViewById(R.id.video_list_type_btn);
		typeButton.setOnClickListener(this);
		loadingDialog = new LoadingDialog(VideoListActivity.this);
	}

	@Override
	public void onRefresh() {
		// Refresh returns to page 1 before reloading with the current filters.
		currentPage = 1;
		loadVideos();
	}

	@Override
	public void onLoadMore() {
		loadVideos();
	}

	/**
	 * Sets page 1 without loading; the next loadVideos call uses it.
	 */
	public void resetPage() {
		currentPage = 1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.video_list_adress_btn:
			showAdressPoPWindow(v);
			break;

		case R.id.video_list_type_btn:
			showTypePoPWindow(v);
			break;
		// The row tag must be that row's VideoListData; its url goes to the player with the mode
		// extras set to 0 and a buffer_time of 6000.
		case R.id.video_list_content_view:
			// 视频信息
			VideoListData contentInfo = (VideoListData) v.getTag();
			// 播放对应的url视频
			Intent intent = new Intent(VideoListActivity.this,
					PlayerActivity.class);
			intent.putExtra("url", contentInfo.url);
			intent.putExtra("moniter_mode", 0);
			intent.putExtra("display_mode", 0);
			intent.putExtra("link_type", 0);
			intent.putExtra("buffer_time", 6000);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_list_activity);
		// title comes from BaseCommentActivity.
		setTitleText(title);
		initViews();
		// initViews must come first, since loadVideos shows the loadingDialog created there.
		loadVideos();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void showAdressPoPWindow(View v) {
		DistrictPopupInitializer adresstListener = new DistrictPopupInitializer(
				VideoListActivity.this);
		// The popup is inflated from the shared pop layout and anchored at the tapped button, and
		// the initializer gets this activity.
		areaPopup = SharePopup2.showInflatedPopup(VideoListActivity.this,
				R.layout.video_list_pop_view, v, adresstListener, true);
	}

	public void showTypePoPWindow(View v) {
		QualityPopupInitializer typeListener = new QualityPopupInitializer(
				VideoListActivity.this);
		typePopup = SharePopup2.showInflatedPopup(VideoListActivity.this,
				R.layout.video_list_pop_view, v, typeListener, true);
		// The type popup is narrowed to half the screen's short side, e.g. 360 for 720, while the
		// area popup keeps its default width.
		typePopup.setWidth(BaseApp.screenShortSide / 2);
	}

}
