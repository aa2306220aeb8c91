/*
 * Shows a three-part air quality report. onCreate finds the views and then calls loadData.
 * loadData renders a cached PM25Bean through showData when one is on disk, and otherwise starts a
 * background JSON request through fetchData, whose result goes to PM25Handler built with this
 * activity. onRetry goes straight to fetchData and skips the cache.
 */
package com.drarenix.weather.weather;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseTitleActivity;
import com.drarenix.weather.bean.PM25Bean;
import com.drarenix.weather.widget.ScrollListView;

import unnamed.LoadingDialog;
import unnamed.JsonRequestThread;
import unnamed.PM25AqiDayAdapter;
import unnamed.PM25HourAdapter;
import unnamed.PM25Handler;

public class PM25Activity extends BaseTitleActivity{

	TextView aqiDayText;
	TextView aqiHourText;
	TextView hourText;

	ScrollListView aqiDayList;
	ScrollListView aqiHourList;
	ScrollListView hourList;

	PM25AqiDayAdapter adapter;
	PM25HourAdapter dayAdapter;
	public LoadingDialog loadingDialog;

	Handler handler = new PM25Handler(this);


	/**
	 * A cached bean skips the network entirely, so cached data stays on screen until onRetry
	 * forces a fetch.
	 */
	public void loadData(){
		PM25Bean bean =  (PM25Bean) PM25Bean.getCache("/data/data/com.drarenix.weather/pm25.drarenix2");
		if(bean != null){
			showData(bean);
		}else{
			fetchData();
		}
	}

	/**
	 * All three nested beans must be non-null. The third header reads dateAqiHour from the day
	 * bean. The same PM25AqiDayAdapter class serves both the daily and hourly AQI lists, so the
	 * adapter field ends up holding the hourly one.
	 */
	public void showData(PM25Bean bean){
		aqiDayText.setText("空气质量指数（AQI）日报(" + bean.mPM25AqiDayBean.dateAqiDay + ")");
		aqiHourText.setText("(" + bean.mPM25AqiHourBean.dateAqiHour + ")");
		hourText.setText("(" + bean.mPM25DayBean.dateAqiHour + ")");

		adapter = new PM25AqiDayAdapter(this,bean.mPM25AqiDayBean);
		aqiDayList.setAdapter(adapter);

		adapter = new PM25AqiDayAdapter(this,bean.mPM25AqiHourBean);
		aqiHourList.setAdapter(adapter);

		dayAdapter = new PM25HourAdapter(this,bean.mPM25DayBean);
		hourList.setAdapter(dayAdapter);
	}

	@Override
	public void onRetry() {
		super.onRetry();
		fetchData();
	}

	public void initViews(){
		aqiDayText = (TextView) findViewById(R.id.pm25_aqi_day_text);
		aqiHourText = (TextView) findViewById(R.id.pm25_aqi_hour_text);
		hourText = (TextView) findViewById(R.id.pm25_hour_text);

		aqiDayList = (ScrollListView) findViewById(R.id.pm25_aqi_day_list);
		aqiHourList = (ScrollListView) findViewById(R.id.pm25_aqi_hour_list);
		hourList = (ScrollListView) findViewById(R.id.pm25_hour_list);

		loadingDialog = new LoadingDialog(this);
	}

	public void fetchData(){
		// The dialog is shown before the thread starts.
		loadingDialog.show();
		new JsonRequestThread(this, PM25Bean.class, "http://203.0.113.10:8030/wxxm/cems.json", handler, 13).start();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pm_25_activity);
		setTitleText("厦门环境质量报告");
		rightView.setVisibility(View.VISIBLE);
		setRightImage(R.drawable.ic_top_refresh);

		// initViews must run before loadData, because showData and fetchData use the views and the
		// loadingDialog it creates.
		initViews();
		loadData();
	}

}
