/*
 * Application subclass that holds process-wide static state: a main-thread Handler for posting
 * toasts and dialogs, screen size, device id, version code and a visibility flag. onCreate fills
 * this state, registers a clock receiver, initializes AppConfig and installs a process-wide
 * uncaught-exception handler. onTerminate clears the context, the handler and the id strings. The
 * static show methods work only between onCreate and onTerminate, because mainHandler is null
 * outside that window.
 */
package com.drarenix.weather;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.mapapi.BMapManager;
import com.drarenix.weather.desktopplug.TimeBroadcastReceiver;

import unnamed.AppConfig;
import unnamed.BackgroundJob;
import unnamed.Logger;
import unnamed.MapInitListener;
import unnamed.ShowDialogResRunnable;
import unnamed.ToastRunnable;
import unnamed.ToastRunnable2;
import unnamed.ToastRunnable3;

public class BaseApp extends Application {


	public static Context appContext;
	/**
	 * Created in onCreate on the main thread, so every runnable posted through it runs on the UI
	 * thread, whatever thread calls showToast or showDialog.
	 */
	private static Handler mainHandler = null;

	public static int screenShortSide; // 屏幕短边
	public static int screenLongSide; // 屏幕长边

	/**
	 * 应用程序是否位于前台
	 */
	public static boolean appVisible = false;

	public static boolean debugMode = false;

	/**
	 * 设备 id
	 */
	public static String deviceId;

	public static String deviceToken;
	/**
	 * 程序版本号
	 */
	public static int appVersionCode = 0;

	/**
	 * 退出桌面
	 */
	public boolean exitRequested = false;

	public boolean crashHandlerEnabled = true;

	/**
	 * 百度地图初始化定位
	 */
	public BMapManager mapManager = null;

	/**
	 * Toast a message in main thread.
	 * 
	 * @param resId
	 *            The string resource id of the message.
	 */
	public static void showToast(int resId) {
		mainHandler.post(new ToastRunnable(resId));
	}

	/**
	 * @param text
	 *            The message to display; null, empty or "null" is ignored.
	 */
	public static void showToast(String text) {
		if (text == null || text.equals("") || text.equals("null"))
			return;
		mainHandler.post(new ToastRunnable2(text));
	}

	/**
	 * Show a message in main thread.
	 * 
	 * @param resId
	 *            The string resource id of the message.
	 */
	public static void showDialog(int resId) {
		mainHandler.post(new ShowDialogResRunnable(resId));
	}

	/**
	 * @param text
	 *            The message to display.
	 */
	public static void showDialog(String text) {
		mainHandler.post(new ToastRunnable3(text));
	}

	public static void setAppVisible(boolean visible) {
		appVisible = visible;
	}

	public static boolean isAppVisible() {
		return appVisible;
	}

	public static void logDesktop(String text) {
		Logger.info("DeskTop", text);
	}

	public void setExitRequested(boolean requested) {
		exitRequested = requested;
	}

	public boolean isExitRequested() {
		return this.exitRequested;
	}


	/**
	 * 初始化定位
	 */
	public void initMapManager() {
		// An existing manager is reused, but init runs on every call, so each call passes a new
		// MapInitListener.
		if (mapManager == null) {
			mapManager = new BMapManager(this);
		}
		mapManager.init(new MapInitListener(this));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		TimeBroadcastReceiver receiver = new TimeBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		// TIME_TICK is sent once a minute and only to receivers registered at runtime like this
		// one.
		filter.addAction("android.intent.action.TIME_SET");
		filter.addAction("android.intent.action.TIME_TICK");
		registerReceiver(receiver, filter);
		BaseApp.appContext = getBaseContext();
		mainHandler = new Handler();

		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			appVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The sides are sorted by length whatever the orientation: a 720x1280 portrait display and
		// a 1280x720 landscape display both give short 720 and long 1280.
		boolean isPortrait = display.getWidth() < display.getHeight();
		screenShortSide = isPortrait ? display.getWidth() : display.getHeight();
		screenLongSide = isPortrait ? display.getHeight() : display.getWidth();

		deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		// getDeviceId can return null when no telephony id is available, so the secure ANDROID_ID
		// is used instead.
		if (deviceId == null) {
			deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		AppConfig.init(this);

		// Replaces the default handler for all threads, so uncaught exceptions anywhere in the
		// process go to BackgroundJob.
		Thread.setDefaultUncaughtExceptionHandler(new BackgroundJob(this));

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// After this, showToast and showDialog would fail, because mainHandler is null.
		BaseApp.appContext = null;
		mainHandler = null;
		deviceId = null;
		deviceToken = null;
	}

}
