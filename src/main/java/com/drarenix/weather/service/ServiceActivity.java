/*
 * Runs as a started background service that schedules three repeating jobs on its handler: an
 * update check, a weather request and a push-article request. Each is posted one interval after a
 * start command, two hours with the values here, and removed in onDestroy. Requests go through
 * ParseThread with serviceHandler and a numeric code that differs per request: 1 for push
 * articles, 11 for update info, 23 for weather and 42 for personal messages. Static setters,
 * getters and invoke* wrappers give code outside the class access to the private fields and
 * notification methods. Each notification auto-cancels when tapped and opens a screen through a
 * PendingIntent, so callers must set the data a notification reads, weather or pushNews, before
 * invoking it.
 */
package com.drarenix.weather.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.applaud.UserApplaudActivity;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;
import com.drarenix.weather.bean.UpdateInfo;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.home.SlidingMenuActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.push.PushAndPrizeActivity;
import com.drarenix.weather.setting.SuggestionListActivity;
import com.drarenix.weather.user.MyCommentActivity2;
import com.drarenix.weather.weather.WeatherActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.ParseThread;
import unnamed.ServiceLoopTaskOne;
import unnamed.ServiceLoopTaskThree;
import unnamed.ServiceLoopTaskTwo;
import unnamed.ServiceMessageHandler;

public class ServiceActivity extends Service {

	/**
	 * actionStart and actionStop are built from this value once, when the class is initialised, so
	 * later changes to appPrefix do not change them.
	 */
	public static String appPrefix = "drarenix_wxxm2";
	public static final String actionStart = appPrefix + ".START";
	public static final String actionStop = appPrefix + ".STOP";
	
	/**
	 * Main-thread handler that holds the three delayed runnables.
	 */
	public Handler handler = new Handler();
	
	// 两小时
	private int weatherInterval=2 * 60 * 60 * 1000;
	// 两小时
	private int updateInterval=2 * 60 * 60 * 1000;
	// 两小时
	private int pushInterval=2 * 60 * 60 * 1000;
	
	
	private HomeWeatherBean weather;
	private ParseThread  pushTask;

	
	private Runnable pushRunnable = new ServiceLoopTaskOne(this);
	
	private Runnable updateRunnable = new ServiceLoopTaskTwo(this);
	
	private Runnable weatherRunnable = new ServiceLoopTaskThree(this);
	
	
	/**
	 * Static wrapper so code outside the class can post the suggestion notification of a given
	 * service instance.
	 */
	public static void invokeSuggestionNotification(ServiceActivity cxt,
			Context context, String infoText) {
		cxt.showSuggestionNotification(context, infoText);

	}

	
	/**
	 * Starts, not binds, the service with the start action; onStartCommand then schedules the
	 * jobs.
	 */
	public static void launchService(Context context) {
		Intent service = new Intent(context, ServiceActivity.class);
		service.setAction(ServiceActivity.actionStart);
		context.startService(service);
	}
	
	
	
	public static void setPushTask(ServiceActivity cxt, ParseThread pt) {
		cxt.pushTask = pt;
	}
	
	
	public static int getPushInterval(ServiceActivity cxt) {
		return cxt.pushInterval;
	}
	
	
	
	/**
	 * Set from the push cache file by requestPushArticle; showNewsNotification reads its first
	 * item, so it must be non-null with a non-empty list before that runs.
	 */
	public SimpleNewsBean pushNews;
	int notifyId=9;
	int notifyCount=0;
	
	/**
	 * Notifies about the first cached push article only; its title is both the ticker and the
	 * content text.
	 */
	private void showNewsNotification(Context context, String title) {
		String newsName = pushNews.list.get(0).title;
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.push_icon_1, newsName,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		SimpleNewData data = pushNews.list.get(0);
		Intent tonotificationIntent = new Intent(context, NewsDetailActivity3.class);
		tonotificationIntent.putExtra("id", data.id);
		tonotificationIntent.putExtra("hcid", data.hcid);
		tonotificationIntent.putExtra("isFromWiget", true);
		tonotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The article id is both the request code and the notification id, so each article gets
		// its own entry, and a repeat of the same id replaces the earlier one.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				Integer.valueOf(data.id), tonotificationIntent, PendingIntent.FLAG_IMMUTABLE);
		// 展开消息通知栏后的详细信息
		notification.setLatestEventInfo(context, title, newsName, contentIntent);
		manager.notify(Integer.valueOf(data.id), notification);
		
	}
	
	
	public static void invokeNewsNotification(ServiceActivity cxt,
			Context context, String title) {
		cxt.showNewsNotification(context, title);

	}

	
	public static void startWeatherRequest(ServiceActivity cxt) {
		cxt.requestWeather();

		
	}
	
	

	public static void invokePushNotification(ServiceActivity cxt, Context context, SimpleNewsBean pushNews) {
		cxt.showPushNotification(context, pushNews);

	}
	
	
	
	/**
	 * Builds the notification from the first item of the given bean, which must have at least one
	 * item; its type picks the target screen.
	 */
	private void showPushNotification(Context context, SimpleNewsBean pushNews) {
		String text = pushNews.list.get(0).content;
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.push_icon_1, text,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		SimpleNewData data = pushNews.list.get(0);
		Intent tonotificationIntent;
		// Type 0 opens the push/prize screen at position 1, type 3 the applaud screen, and every
		// other type the comment screen with the related info and type.
		if (data.type == 0) {

			tonotificationIntent = new Intent(this, PushAndPrizeActivity.class);
			tonotificationIntent.putExtra("position", 1);
			tonotificationIntent.putExtra("isFromWiget", true);
			
		} else if (data.type == 3) {

			tonotificationIntent = new Intent(this, UserApplaudActivity.class);
			tonotificationIntent.putExtra("isFromWiget", true);

		} else {

			tonotificationIntent = new Intent(this, MyCommentActivity2.class);
			tonotificationIntent.putExtra("relatedinfo", data.relatedinfo);
			tonotificationIntent.putExtra("relatedtype", data.relatedtype);
			tonotificationIntent.putExtra("isFromWiget", true);
		}

		tonotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code and notification id are both the push_icon_1 resource id, so a new push
		// replaces the previous one, and FLAG_UPDATE_CURRENT gives the existing PendingIntent the
		// new extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				R.drawable.push_icon_1, tonotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 展开消息通知栏后的详细信息
		notification.setLatestEventInfo(context, "无线厦门", text, contentIntent);
		manager.notify(R.drawable.push_icon_1, notification);
	}
	
	
	
	public static void invokeUpdateNotification(ServiceActivity cxt,
			Context context, UpdateInfo updateInfo) {
		cxt.showUpdateNotification(context, updateInfo);
		
	}
	
	
	/**
	 * Notifies about a new version and passes the whole UpdateInfo to the update screen;
	 * notification id 1 means a later update notice replaces an earlier one.
	 */
	private void showUpdateNotification(Context context, UpdateInfo updateInfo) {

		String infoText = updateInfo.info;
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.push_icon_1, infoText,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent tonotificationIntent = new Intent(getBaseContext(),
				UpdateManagerActivity.class);
		tonotificationIntent.putExtra("UpdateInfo", updateInfo);

		tonotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
				tonotificationIntent, PendingIntent.FLAG_IMMUTABLE);
		// 展开消息通知栏后的详细信息
		notification.setLatestEventInfo(context, "无线厦门新版更新", infoText,
				contentIntent);
		manager.notify(1, notification);
	}
	

	/**
	 * Must run before invokeWeatherNotification, which reads state and PM25 from this field.
	 */
	public static void setWeather(ServiceActivity cxt, HomeWeatherBean b) {
		cxt.weather = b;
		
	}
	
	
	/**
	 * Text joins the weather state and PM2.5 value, for example state "A" and PM25 "40" give the
	 * prefix, "A", then "， PM40".
	 */
	private void showWeatherNotification(Context context, String title) {
		String infoText = "提醒：天气" + weather.state + "， PM" + weather.PM25;
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.push_icon_1, infoText,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		Logger.log("contentText","contentText "+infoText);
		
		Intent tonotificationIntent;
		// When the app is visible the weather screen opens directly; otherwise the sliding menu
		// activity starts with the index, fromwidget and weather extras.
		if (BaseApp.isAppVisible()) {
			tonotificationIntent = new Intent(context, WeatherActivity.class);
			tonotificationIntent.putExtra("fromindex", 1);
		} else {
			
			// MainActivity runs only inside SlidingMenuActivity; a start other than 0 skips the splash.
			tonotificationIntent = new Intent(context, SlidingMenuActivity.class);
			tonotificationIntent.putExtra("index", 3);
			tonotificationIntent.putExtra("fromwidget", 2);
			tonotificationIntent.putExtra("weather", 2);
		}
		tonotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 1,
				tonotificationIntent, PendingIntent.FLAG_IMMUTABLE);
		// 展开消息通知栏后的详细信息
		notification.setLatestEventInfo(context, title, infoText, contentIntent);
		// Fixed notification id 2, so only the latest weather notification stays in the bar.
		manager.notify(2, notification);
	}
	
	
	public static void invokeWeatherNotification(ServiceActivity cxt,
			Context context, String title) {
		cxt.showWeatherNotification(context, title);
		
	}
	
	

	/**
	 * Notification id is the app_list_bg resource id, so it does not replace a push notification;
	 * the shared request code yields a separate PendingIntent because the target activity differs.
	 */
	private void showSuggestionNotification(Context context, String infoText) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(R.drawable.push_icon_1, infoText,
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;

		Intent tonotificationIntent = new Intent(this, SuggestionListActivity.class);
		tonotificationIntent.putExtra("isFromWiget", true);
		tonotificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				R.drawable.push_icon_1, tonotificationIntent, PendingIntent.FLAG_IMMUTABLE);
		// 展开消息通知栏后的详细信息
		notification.setLatestEventInfo(context, "无线厦门", infoText, contentIntent);
		manager.notify(R.drawable.app_list_bg, notification);
		
	}
	
	
	/**
	 * The three runnable getters and the interval getters let the loop tasks, built with this
	 * service, read its private scheduling state.
	 */
	public static Runnable getPushRunnable(ServiceActivity cxt) {
		
		return cxt.pushRunnable;
	}
	
	public static Runnable getUpdateRunnable(ServiceActivity cxt) {
		
		return cxt.updateRunnable;
	}
	
	public static Runnable getWeatherRunnable(ServiceActivity cxt) {
		
		return cxt.weatherRunnable;
	}
	
	
	public static int getWeatherInterval(ServiceActivity cxt) {
		
		return cxt.weatherInterval;
	}
	
	
	public static int getUpdateInterval(ServiceActivity cxt) {
		
		return cxt.updateInterval;
	}
	
	public static HomeWeatherBean getWeather(ServiceActivity cxt) {
		
		return cxt.weather;
	}
	
	
	public static ParseThread getPushTask(ServiceActivity cxt) {
		
		return cxt.pushTask;
	}
	
	
	/**
	 * Starts a fresh update-info request on the given instance.
	 */
	public static void checkUpdate(ServiceActivity cxt) {
		cxt.requestUpdateInfo();

	}
	
	
	/**
	 * Holds the latest update request; a new call replaces the reference without stopping the old
	 * thread.
	 */
	ParseThread updateTask;
	
	
	/**
	 * 处理UI数据的Handler
	 */
	public Handler serviceHandler = new ServiceMessageHandler(this);
	

	private SharedPreferences prefs;

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.log("wuxian", "Service onCreate");
		prefs = getSharedPreferences("sunccotebuService",
				Context.MODE_PRIVATE);

	}
	
	
	
	/**
	 * Each start command posts one more delayed run of each job, one interval later.
	 */
	@Override
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		
		handler.postDelayed(updateRunnable, updateInterval);
		handler.postDelayed(weatherRunnable, weatherInterval);
		handler.postDelayed(pushRunnable, pushInterval);
		
		
		// START_STICKY asks the system to recreate the service after it is killed; the restart
		// call may then pass a null intent.
		return START_STICKY;
	}


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	

	/**
	 * Removing the callbacks first stops any pending job from running on a destroyed service.
	 */
	@Override
	public void onDestroy() {
		handler.removeCallbacks(updateRunnable);
		handler.removeCallbacks(weatherRunnable);
		handler.removeCallbacks(pushRunnable);
		super.onDestroy();
		Logger.log("Service", "Service onDestroy");
	}


	/**
	 * 从网络获取当前程序最新的版本信息，同时检测自己的版本
	 */
	private void requestUpdateInfo() {
		// Fetches version info into UpdateInfo with code 11 on serviceHandler.
		updateTask = new ParseThread(this, UpdateInfo.class,
				"http://203.0.113.1:8088/wxxm.json", serviceHandler,
				11);
		updateTask.start();
	}
	
	
	private void requestWeather() {
		// Fetches current weather into HomeWeatherBean with code 23; setWeather is how a result
		// gets into the weather field.
		weatherTask = new ParseThread(this, HomeWeatherBean.class,
				"http://203.0.113.1:8030/wxxm/weather.json", serviceHandler,
				23);
		weatherTask.start();

	}
	
	
	
	private ParseThread weatherTask;
	
	
	
	/**
	 * Loads the cached push articles into pushNews before starting the fetch, so pushNews holds
	 * the cached copy while the request runs. The application context, not the service, is handed
	 * to the thread.
	 */
	public void requestPushArticle() {
		
		
		pushNews = (SimpleNewsBean) SimpleNewsBean
				.getStaticCache("/data/data/com.drarenix.weather/push.drarenix14");
		pushTask = new ParseThread(getApplicationContext(),
				SimpleNewsBean.class, "http://203.0.113.1:8030/wxxm/articlepush.json", serviceHandler,
				1);
		pushTask.start();
		
	}
	
	
	
	/**
	 * Requests one personal message, page 1, and does nothing when no one is logged in.
	 */
	public  void requestPersonMessage() {
		UserBean userBean = UserBean.getLoginUser();
		if (userBean != null) {
			List<Map<String, String>> params = new ArrayList<Map<String, String>>();

			Map<String, String> param0 = new HashMap<String, String>();
			param0.put("name", "mobile");
			param0.put("value", userBean.mobile);
			params.add(param0);

			Map<String, String> param1 = new HashMap<String, String>();
			param1.put("name", "num");
			param1.put("value", 1 + "");
			params.add(param1);

			Map<String, String> param2 = new HashMap<String, String>();
			param2.put("name", "page");
			param2.put("value", 1 + "");
			params.add(param2);

			ParseThread pt = new ParseThread(this,SimpleNewsBean.class,
					"http://203.0.113.1:8030/wxxm/personmessage.json", params, serviceHandler,
					42);
			pt.start();
		}
	}
	
	
	
}
