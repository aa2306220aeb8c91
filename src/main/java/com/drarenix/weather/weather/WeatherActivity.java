/*
 * Renders the current-weather screen. onCreate records whether it was opened from the widget,
 * sends a broadcast with the action constant from UpdateUIService4x2, and wires the views. It then
 * applies the effect-layer visibility and the background image from stored settings before loading
 * weather. loadWeather shows a cached HomeWeatherBean when present, and otherwise fetches one on a
 * background thread whose result goes to WeatherHandler. Drawables and the three forecast rows are
 * found by building resource names at runtime, so resources must follow those name patterns.
 * Leaving by the back button or back key first reopens SlidingMenuActivity when the screen came
 * from the widget.
 */
package com.drarenix.weather.weather;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseNoTitleActivity;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.HomeWeatherNextDayData;
import com.drarenix.weather.bean.SetBackgroundBean;
import com.drarenix.weather.bean.SettingFileBean;
import com.drarenix.weather.desktopplug.UpdateUIService4x2;
import com.drarenix.weather.home.SlidingMenuActivity;

import java.util.Date;

import unnamed.BitmapLoader;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.WeatherHandler;

public class WeatherActivity extends BaseNoTitleActivity implements View.OnClickListener{

	ImageView temperatureImage;
	ImageView statusImage;
	ImageView weatherBgImage;
	ImageView mainBgImage;

	TextView statusText;
	TextView temperatureText;
	TextView airIndexText;
	TextView airInfoText;
	TextView dressIndexText;
	TextView dressInfoText;

	public LoadingDialog loadingDialog;

	Handler handler = new WeatherHandler(this);

	boolean fromWidget;

	View backView;
	View refreshView3;


	/**
	 * Image and background ids come from the bean's imgid, tempid and imgbg fields joined onto
	 * fixed prefixes; for example, imgid 3 looks up drawable ic_weather_3. getIdentifier returns 0
	 * when no resource has that name.
	 */
	public void showWeather(HomeWeatherBean bean){
		Resources  res = getResources();
		Bitmap weatherBitmap = BitmapFactory.decodeResource(getResources(), 
				getResources().getIdentifier("ic_weather_" + bean.imgid, "drawable", getPackageName()));

		statusImage.setImageBitmap(weatherBitmap);

		Bitmap tempBitmap= BitmapFactory.decodeResource(res, 
				res.getIdentifier("ic_thermometer_" + bean.tempid, "drawable", getPackageName()));
		temperatureImage.setImageBitmap(tempBitmap);

		statusText.setText(bean.state);
		temperatureText.setText(bean.curtemp + "\u2103");
		// Concatenating with an empty string always passes a CharSequence, so setText never takes
		// its resource-id overload even if aqi is numeric.
		airIndexText.setText("" + bean.aqi);

		airInfoText.setText(bean.AQI_health
				+ "\n" + "PM2.5(入肺颗粒物)：" + bean.PM25
				+ "\n" + "PM10(可吸入颗粒物)：" + bean.PM10);    

		dressIndexText.setText(bean.dressing);
		dressInfoText.setText(bean.dressingindex);

		int resId = res.getIdentifier("weather_" + bean.imgbg, "drawable", getPackageName());
		weatherBgImage.setImageResource(resId);

		// With no forecast list the method returns here, and the three forecast rows keep whatever
		// they showed before.
		if(bean.list == null || bean.list.isEmpty()){
			return;
		}

		TextView weatherDateText;
		TextView weatherStatusText;
		TextView weatherTemptText;
		ImageView weatherImageImg;
		HomeWeatherNextDayData nextDayData;

		// Reads up to the first three forecast entries. Each entry's views are found by id suffix 0–2,
		// so the layout must define weather_date_text_0 and the matching ids.
		for(int i=0;i<3 && i<bean.list.size();i++){
			nextDayData = (HomeWeatherNextDayData) bean.list.get(i);
			weatherDateText = (TextView) findViewById(res.getIdentifier("weather_date_text_" + i, "id", getPackageName()));
			weatherStatusText = (TextView) findViewById(res.getIdentifier("weather_status_" + i, "id", getPackageName()));
			weatherTemptText = (TextView) findViewById(res.getIdentifier("weather_tempt_" + i, "id", getPackageName()));
			weatherImageImg = (ImageView) findViewById(res.getIdentifier("weather_img_" + i, "id", getPackageName()));

			weatherDateText.setText(nextDayData.week);
			weatherStatusText.setText(nextDayData.weather + " " + nextDayData.wind);
			weatherTemptText.setText(nextDayData.temp);

			// Forecast icons use the ic_weather_s_ prefix, which differs from the main icon's
			// ic_weather_ prefix.
			weatherImageImg.setImageResource(getResources().getIdentifier("ic_weather_s_" + nextDayData.imgid, 
					"drawable", getPackageName()));
		}
	}

	/**
	 * With no saved settings file the effect layer defaults to visible. The default object is only
	 * local and is not written back to the cache.
	 */
	public void updateBgVisibility(){
		SettingFileBean settingFileBean = (SettingFileBean) SettingFileBean.getStaticCache("/data/data/com.drarenix.weather/settingfile.drarenix2");
		if(settingFileBean == null){
			settingFileBean = new SettingFileBean();
			settingFileBean.isEffect = true;
		}

		if(settingFileBean.isEffect){
			weatherBgImage.setVisibility(View.VISIBLE);
		}else{
			weatherBgImage.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi") 
	public void updateBackground(){
		SetBackgroundBean setBackgroundBean = (SetBackgroundBean) SetBackgroundBean.getStaticCache("/data/data/com.drarenix.weather/setbackgroud.drarenix");

		if(setBackgroundBean == null || setBackgroundBean.isAuto != 1){
			Date date = new Date();
			// getDate returns 1 to 31, so this always lands in bg1 to bg6; for example, day 13
			// gives 13 % 6 + 1 = 2, which is bg2.
			int day =  date.getDate() % 6 + 1;
			mainBgImage.setImageResource(
					getResources().getIdentifier("bg" + day, "drawable", getPackageName())
					);
		}else{
			if(setBackgroundBean.selectDrawableId >= 0){
				// The stored index is zero-based: selectDrawableId 0 maps to drawable bg1.
				mainBgImage.setImageResource(
						getResources()
						.getIdentifier("bg" + (setBackgroundBean.selectDrawableId + 1),
								"drawable", getPackageName())
						);	
			}else if(!setBackgroundBean.selectDrawableUrl.equals("")){	
				Logger.log("", "" + setBackgroundBean.selectDrawableUrl);
				getContentResolver();
				// The URI is loaded through BitmapLoader with this activity as context.
				Bitmap bitmap3 = BitmapLoader.decodeUriScaled(this, Uri.parse(setBackgroundBean.selectDrawableUrl));
				mainBgImage.setImageBitmap(bitmap3);

			}
		}
	}

	/**
	 * A cache hit never reaches the network; only the refresh button fetches again afterwards.
	 */
	public void loadWeather(){
		HomeWeatherBean weatherBean = (HomeWeatherBean) HomeWeatherBean.getCache("/data/data/com.drarenix.weather/wxxmweather.drarenix2");

		if(weatherBean != null){
			showWeather(weatherBean);
		}else{
			fetchWeather();
		}
	}

	/**
	 * Used both on a cache miss and by the refresh button, so a refresh always goes to the
	 * network.
	 */
	public void fetchWeather(){
		loadingDialog.show();
		new JsonRequestThread(this, HomeWeatherBean.class, 
				"http://203.0.113.10:8030/wxxm/weather.json", handler,13).start();
	}


	public void initViews(){
		weatherBgImage = (ImageView) findViewById(R.id.weather_id_bg);
		mainBgImage = (ImageView) findViewById(R.id.main_weather_bg);

		backView = findViewById(R.id.back_view);
		refreshView3 = findViewById(R.id.refresh_view);
		backView.setOnClickListener(this);
		refreshView3.setOnClickListener(this);

		// Created here so that fetchWeather, called from loadWeather or the refresh button, always
		// finds a dialog.
		loadingDialog = new LoadingDialog(this);

		temperatureImage = (ImageView) findViewById(R.id.weather_temperature_image);
		statusImage = (ImageView) findViewById(R.id.weather_status_image);

		statusText = (TextView) findViewById(R.id.weather_status_text);
		temperatureText = (TextView) findViewById(R.id.weather_temperature_text);
		airIndexText = (TextView) findViewById(R.id.weather_air_index_text);
		airInfoText = (TextView) findViewById(R.id.weather_air_info_text);
		dressIndexText = (TextView) findViewById(R.id.weather_dress_index_text);
		dressInfoText = (TextView) findViewById(R.id.weather_dress_info_text);

		// This view opens PM25Activity through onClick.
		findViewById(R.id.weather_to_pm_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		Intent intent;

		switch (view.getId()) {
		case R.id.weather_to_pm_view:
			startActivity(new Intent(this, PM25Activity.class));
			break;
		case R.id.back_view:
			// When opened from the widget, the menu activity is started with index 3 before this
			// one finishes, so another screen remains.
			if(fromWidget){
				intent = new Intent(this, SlidingMenuActivity.class);
				intent.putExtra("index", 3);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.refresh_view:
			fetchWeather();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);

		Intent intent = getIntent();
		// The extra key is spelled isFromWiget; callers must use that exact key, or fromWidget
		// stays false.
		fromWidget = intent.getBooleanExtra("isFromWiget", false);

		Intent intentAppWidget = new Intent(UpdateUIService4x2.actionRefreshNews); 
		sendBroadcast(intentAppWidget);
		
		// The order matters: initViews must come first, because updateBgVisibility,
		// updateBackground and loadWeather all use the views and dialog it sets.
		initViews();
		updateBgVisibility();
		updateBackground();
		loadWeather();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 limits this to the first press of a held key. The back-key path
		// passes index 4 to the menu activity, and the event still goes to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			Intent intent;
			if(fromWidget){
				intent = new Intent(this, SlidingMenuActivity.class);
				intent.putExtra("index", 4);
				startActivity(intent);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
