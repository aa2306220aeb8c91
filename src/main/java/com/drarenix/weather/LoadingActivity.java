/*
 * Splash screen that shows a loading image and starts several background JSON requests whose
 * results are delivered to dataHandler. It also reads a cached loading-image bean that sets both
 * the splash image and how long the splash stays. onCreate sets up the views first because
 * loadCachedLoadingImage writes into loadingImageView. scheduleJump posts StartupRunnable after
 * splashDelay milliseconds.
 */
package com.drarenix.weather;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.LoadingImgBean;
import com.drarenix.weather.bean.NewsChannelListBean;
import com.drarenix.weather.bean.ShareBean;
import com.drarenix.weather.bean.UpdateInfo;

import unnamed.ImageCache;
import unnamed.ImageDownloadThread;
import unnamed.LoadingClickListener;
import unnamed.LoadingHandler;
import unnamed.Logger;
import unnamed.JsonRequestThread;
import unnamed.StartupRunnable;

public class LoadingActivity extends BaseUmActivity {


	public ImageView loadingImageView;
	/**
	 * Milliseconds before the scheduleJump runnable fires. It defaults to one second and is
	 * replaced from the cached bean's remaintime.
	 */
	private int splashDelay = 1000;

	private LoadingImgBean loadingImgBean;

	/**
	 * Receives the results of every request thread and of the image download started here, each
	 * one tagged with the integer passed to its thread.
	 */
	public Handler dataHandler = new LoadingHandler(this);

	JsonRequestThread updateInfoLoader;

	private void requestUpdateInfo() {
		updateInfoLoader = new JsonRequestThread(this, UpdateInfo.class,
				"http://203.0.113.10:8088/wxxm.json", dataHandler, 22);
		updateInfoLoader.start();
	}

	public void requestShareMessage() {
		JsonRequestThread parseArgsThread = new JsonRequestThread(this,
				ShareBean.class, "http://203.0.113.10:8030/wxxm/msgpkg.json", dataHandler,
				57);
		parseArgsThread.start();
	}

	public void requestLoadingImage() {
		JsonRequestThread shareParser = new JsonRequestThread(this,
				LoadingImgBean.class, "http://203.0.113.10:8030/wxxm/loadingpic.json", dataHandler,
				27);
		shareParser.start();
	}

	public void loadCachedLoadingImage() {
		final LoadingImgBean cache = (LoadingImgBean) LoadingImgBean
				.getStaticCache("/data/data/com.drarenix.weather/loadingImg.drarenix2");

		final long sysTime = System.currentTimeMillis() / 1000;
		Logger.debug("sysTime", "sysTime " + sysTime);
		// effecttime is compared in seconds: with sysTime 1000 and effecttime 1200 the cached
		// image is used, while at 1200 or later it is ignored and the layout's own image stays.
		if (cache == null || sysTime >= cache.effecttime) {
			return;
		}
		Bitmap bitmap = ImageCache.getInstance().getBitmap(cache.imgurl);
		if (bitmap != null) {
			loadingImageView.setImageBitmap(bitmap);
		} else {
			// On a memory-cache miss the image is downloaded, and the result is posted to
			// dataHandler with code 21 instead of being set here.
			new ImageDownloadThread(dataHandler, cache.imgurl,
					21).start();
		}
	}

	public void initViews() {
		loadingImgBean = (LoadingImgBean) LoadingImgBean
				.getCache("/data/data/com.drarenix.weather/loadingImg.drarenix2");
		if (loadingImgBean != null) {
			// remaintime is in seconds, so 3 gives a 3000 ms splash.
			splashDelay = loadingImgBean.remaintime * 1000;
		}

		loadingImageView = (ImageView) this.findViewById(R.id.loading_img);
		loadingImageView.setOnClickListener(new LoadingClickListener(this));
	}

	public void scheduleJump() {
		// The delay is read when this runs, so setSplashDelay only has an effect if it is called
		// before this.
		new Handler().postDelayed(new StartupRunnable(this), splashDelay);
	}

	public void requestNewsChannels() {
		final JsonRequestThread parseArgsThread = new JsonRequestThread(this,
				NewsChannelListBean.class, "http://203.0.113.10:8030/wxxm/channel.json",
				dataHandler, 43);
		parseArgsThread.start();
	}

	/**
	 * Makes the same request as requestNewsChannels; the only difference is the tag passed with
	 * dataHandler, 23 instead of 43.
	 */
	public void requestNewsChannelsAgain() {
		final JsonRequestThread parseArgsThread = new JsonRequestThread(this,
				NewsChannelListBean.class, "http://203.0.113.10:8030/wxxm/channel.json",
				dataHandler, 23);
		parseArgsThread.start();
	}

	public static LoadingImgBean getLoadingImgBean(LoadingActivity activity) {
		return activity.loadingImgBean;
	}

	public static void setSplashDelay(LoadingActivity activity, int delay) {
		activity.splashDelay = delay;
	}

	public static void setLoadingImgBean(LoadingActivity activity,
			LoadingImgBean bean) {
		activity.loadingImgBean = bean;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.loading_activity);

		initViews();
		requestLoadingImage();
		loadCachedLoadingImage();
		requestUpdateInfo();
		requestShareMessage();
		requestNewsChannels();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back presses are not passed to super.onKeyDown, so the default back handling does not
		// run during the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Do nothing.
			handled = false;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

}
