/*
 * Offers an app update in a dialog-style screen and, if the user accepts, downloads and installs
 * it. onCreate takes the UpdateInfo, binds the views and fills the message. The OK button posts a
 * progress notification, starts a background thread running UpdateDownloadTask and closes the
 * screen, while that thread keeps a reference to this activity. The download task and the progress
 * handler are both built with this instance, and the static accessors open its private fields to
 * code outside the class. installApk hands the file to the system installer only when its
 * signatures match the installed app.
 */
package com.drarenix.weather.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.baseActivity.BaseUmActivity;
import com.drarenix.weather.bean.UpdateInfo;
import com.drarenix.weather.home.SlidingMenuActivity;

import java.io.File;
import java.util.Arrays;

import unnamed.AppConfig;
import unnamed.UpdateDownloadTask;
import unnamed.UpdateProgressHandler;

public class UpdateManagerActivity extends BaseUmActivity implements View.OnClickListener {
	private static final String downloadDir = AppConfig.downloadDir;
	/**
	 * Built by plain concatenation, so downloadDir must end with a path separator; the download
	 * and install steps share this one fixed file name.
	 */
	private static final String apkPath = downloadDir + "UpdateDemoRelease.apk";

	private int state;
	
	private Thread downloadThread;
	private Handler handler = new UpdateProgressHandler(this);
	private NotificationManager notificationManager = null;
	private Notification notification = null;
	private Intent notificationIntent = null;
	private PendingIntent pendingIntent = null;
	private Runnable downloadRunnable = new UpdateDownloadTask(this);
	
	TextView messageText;
	Button okButton, cancelButton;

	private String statusText = "有新版本";
	String currentVersion;

	
	private UpdateInfo updateInfo;
	private int progress;
	private String downloadUrl = "";
	private boolean downloading = false;

	/**
	 * Needs bindViews and a non-null updateInfo first. It builds the message from the installed
	 * versionName and the offered name, version and notes. It keeps dowUrl in downloadUrl, where
	 * getDownloadUrl exposes it.
	 */
	public void showUpdateInfo() {
		try {
			 currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		statusText = "尊敬的用户，您目前使用的版本为" +currentVersion+"版，当前最新版本为"+updateInfo.name+updateInfo.version +"版，建议您更新体验 。\n" + updateInfo.info;
		downloadUrl = updateInfo.dowUrl;
		messageText.setText(statusText);
	}

	public void bindViews() {
		messageText = (TextView) findViewById(R.id.msg_text);
		okButton = (Button) findViewById(R.id.ok_btn);
		okButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Posts notification id 0 with a custom progress layout whose text starts as a download-start
	 * message; tapping it opens SlidingMenuActivity. The manager and notification stay in fields
	 * so the static getters can hand them out for later updates to the same id.
	 */
	protected void showNotification() {
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		notification = new Notification();
		notificationIntent = new Intent(this, SlidingMenuActivity.class);
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,
				PendingIntent.FLAG_IMMUTABLE);
		notification.icon = R.drawable.ic_launcher;
		notification.contentView = new RemoteViews(this.getPackageName(),
				R.layout.update_progress);
		notification.contentView.setTextViewText(R.id.update_text, "开始下载");
		notification.contentIntent = pendingIntent;
		notificationManager.notify(0, notification);
	}

	/**
	 * Each call makes a new thread on the same runnable, and the thread is not tied to this
	 * activity's lifecycle, so finish() in onClick does not stop it.
	 */
	private void startDownload() {
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();

	}

	/**
	 * Returns without doing anything when the file is absent or its signatures do not match;
	 * otherwise it asks the system to open the file as a package archive, which starts the
	 * installer.
	 */
	private void installApk() {
		File apkFile = new File(apkPath);
		if (!apkFile.exists()) {
			return;
		}
		if (!isSignedLikeThisApp(apkFile)) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * True only when the archive parses, carries at least one signature, declares this app's
	 * package name, and has a signature array equal to the installed one element by element and in
	 * order. For example, a file built for another package fails before any signature is compared.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(),
				PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog_view);
		// This must run before showUpdateInfo, which reads updateInfo.
		// The push receivers send only a question as a String; the update info is then the one
		// the last update check kept.
		Object extra = getIntent().getSerializableExtra("UpdateInfo");
		updateInfo = extra instanceof UpdateInfo ? (UpdateInfo) extra
				: (UpdateInfo) UpdateInfo.getStaticCache(UpdateInfo.FILE_CACHE_UPDATEINFO);
		bindViews();
		showUpdateInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			this.finish();
			break;
		case R.id.ok_btn:
			showNotification();
			startDownload();
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * These static accessors take the instance explicitly and are the only way code outside this
	 * class reaches these private fields.
	 */
	public static Handler getHandler(UpdateManagerActivity it) {
		return it.handler;
	}

	public static boolean isDownloading(UpdateManagerActivity it) {
		return it.downloading;
	}

	public static Notification getNotification(UpdateManagerActivity it) {
		return it.notification;
	}

	public static void setProgress(UpdateManagerActivity it, int progress) {
		it.progress = progress;
	}
	
	public static void setState(UpdateManagerActivity it, int state) {
		it.state = state;
	}

	public static int getProgress(UpdateManagerActivity it) {
		return it.progress;
	}

	public static NotificationManager getNotificationManager(
			UpdateManagerActivity it) {
		return it.notificationManager;
	}

	
	public static void startInstall(UpdateManagerActivity it) {
		it.installApk();
	}
	
	public static String getApkPath() {
		return apkPath;
	}
	
	public static String getDownloadDir() {
		return downloadDir;
	}

	public static String getDownloadUrl(UpdateManagerActivity activity) {
		return activity.downloadUrl;
	}
	
	public static int getState(UpdateManagerActivity it) {
		return it.state;
	}

	
}
