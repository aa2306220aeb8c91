/*
 * Shows the result of a violation query: a car information list and, when there is one, a
 * clickable list of violations. The result comes either from the "data" intent extra or, if that
 * is missing, from a fresh query built from the cached TrafficUserInfoBean, with the reply going
 * to handler4. Tapping a violation opens TrafficResultDetailActivity with that entry. onRetry
 * deletes the cached user info and sends the user back to TrafficQueryActivity.
 */
package com.drarenix.weather.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseCommentActivity;
import com.drarenix.weather.bean.TrafficUserInfoBean;
import com.drarenix.weather.bean.ViolateInfoBean;
import com.drarenix.weather.bean.ViolateInfoListBean;
import com.drarenix.weather.widget.ScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.CarInfoListAdapter;
import unnamed.TrafficResultListHandler;
import unnamed.ViolateInfoAdapter;
import unnamed.JsonRequestThread;
import unnamed.LoadingDialog;

public class TrafficResultListActivity extends BaseCommentActivity implements AdapterView.OnItemClickListener {
	public ViolateInfoListBean resultInfo;
	ScrollListView carInfoList;
	ScrollListView resultList;
	TextView titleText5;
	
	CarInfoListAdapter carInfoAdapter;
	ViolateInfoAdapter violationAdapter;
	public LoadingDialog loadingDialog;
	
	/**
	 * Receives the reply to queryByCarInfo, tagged 13.
	 */
	Handler handler4 = new TrafficResultListHandler(this);
	
	/**
	 * The cache is deleted before TrafficQueryActivity opens, so this screen's cached fallback in
	 * onCreate no longer finds it. The id, title, comment count and url of the base activity are
	 * passed on, and finish takes this screen off the back stack.
	 */
	@Override
	public void onRetry() {
		super.onRetry();
		TrafficUserInfoBean.deleteCache("/data/data/com.drarenix.weather/trafficInfo.drarenix2");
		Intent intent = new Intent(TrafficResultListActivity.this, TrafficQueryActivity.class);
		intent.putExtra("id", itemId);
		intent.putExtra("title", title);
		intent.putExtra("comments", commentCount);
		intent.putExtra("url", url);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Same parameters as TrafficQueryActivity.queryViolation, but the values come from the cached
	 * bean and no mobile parameter is sent.
	 */
	public void queryByCarInfo(TrafficUserInfoBean userInfo) {
		loadingDialog.show();
		ArrayList nvps = new ArrayList();
		HashMap item = new HashMap();
		item.put("name", "carNumLan");
		item.put("value", "闽");
		nvps.add(item);
		item = new HashMap();
		item.put("name", "cityCode");
		item.put("value", userInfo.cityCode);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "carNum");
		item.put("value", userInfo.carNum);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "carCode");
		item.put("value", userInfo.carCode);
		nvps.add(item);
		item = new HashMap();
		item.put("name", "carType");
		item.put("value", userInfo.carType);
		nvps.add(item);
		new JsonRequestThread(TrafficResultListActivity.this, ViolateInfoListBean.class, "http://203.0.113.1:8030/wxxm/traffic.json", nvps, handler4, 13).start();
	}
	
	/**
	 * Only binds views and creates the loading dialog. Both showResult and queryByCarInfo depend
	 * on it having run.
	 */
	public void loadCommentCount() {
		loadingDialog = new LoadingDialog(this);
		titleText5 = (TextView)findViewById(R.id.traffic_result_list_title_text);
		carInfoList = (ScrollListView)findViewById(R.id.traffic_result_carinfo_list);
		resultList = (ScrollListView)findViewById(R.id.traffic_result_list);
	}
	
	public void showResult() {
		// Eight labels passed to CarInfoListAdapter with resultInfo.carinfoList.
		String[] names = new String[] {"车牌号码", "车辆类型", "车架号", "初次登记日期", "检验有效期止", "强制报废期止", "是否抵押", "车辆状态"};
		carInfoAdapter = new CarInfoListAdapter(TrafficResultListActivity.this, names, resultInfo.carinfoList);
		carInfoList.setAdapter(carInfoAdapter);
		// The click listener is attached only when there are violations, so an empty result shows
		// just the "none" title.
		if (resultInfo.infoList != null && !resultInfo.infoList.isEmpty()) {
			titleText5.setText("违法信息");
			violationAdapter = new ViolateInfoAdapter(TrafficResultListActivity.this, resultInfo.infoList);
			resultList.setAdapter(violationAdapter);
			resultList.setOnItemClickListener(this);
		} else {
			titleText5.setText("无违法信息");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.traffic_result_list_activity);
		resultInfo = (ViolateInfoListBean)getIntent().getSerializableExtra("data");
		super.setTitleText("查询结果");
		loadCommentCount();
		super.setSettingVisible(true);
		// With neither an intent extra nor cached user info, nothing is queried or shown apart
		// from the title and the setting control.
		if (resultInfo != null) {
			showResult();
		} else {
			TrafficUserInfoBean userInfo = (TrafficUserInfoBean)TrafficUserInfoBean.getStaticCache("/data/data/com.drarenix.weather/trafficInfo.drarenix2");
			if (userInfo != null) {
				queryByCarInfo(userInfo);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes straight into resultInfo.infoList, the same list that violationAdapter
		// shows. The entry goes into the intent as a Serializable under "data", the key the detail
		// screen reads.
		ViolateInfoBean infoBean = (ViolateInfoBean)resultInfo.infoList.get(position);
		Intent intent = new Intent(TrafficResultListActivity.this, TrafficResultDetailActivity.class);
		intent.putExtra("data", infoBean);
		startActivity(intent);
	}
}
