/*
 * Drives one download-and-install flow for a file offered by a web page. promptDownload sets the
 * save path and shows a yes/no dialog. Accepting it shows a status-bar notification and a progress
 * dialog, then starts ApkDownloadTask on a new thread, which reports back through the
 * AppUpdateHandler in handler. The task and the handler read and write this object's
 * package-private fields (progress, reportedStep, cancelled, the views and the notification), so
 * those fields are the state shared between the worker thread and the UI.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.home.SlidingMenuActivity;

import java.io.File;

public class AppUpdater {

	private Context context;
	/**
	 * Stored as text, but parsed with Integer.valueOf wherever it serves as a notification id; it
	 * is also appended to storageRoot to form the save path.
	 */
	String notificationId;
	private String title = "有新版本";
	private String fileName = "";
	String downloadUrl = "";
	/**
	 * Checked by the download loop after every chunk; setting it to true ends the loop.
	 */
	boolean cancelled = false;
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent notifyIntent = null;
	private PendingIntent notifyPendingIntent = null;
	/**
	 * The last percentage step, in tens, for which a progress message was sent; it starts at 0, so
	 * the first chunk always reports.
	 */
	int reportedStep = 0;
	static final String storageRoot = AppConfig.DOWNLOAD_DIR;
	/**
	 * Static, so every AppUpdater shares one save path. promptDownload overwrites it, and the
	 * download task and installApk read it, e.g. storageRoot + "11111111".
	 */
	static String apkPath = storageRoot + "UpdateDemoRelease.apk";
	/**
	 * Created during construction, so it binds to the looper of the constructing thread.
	 */
	Handler handler = new AppUpdateHandler(this);
	BroadcastReceiver completionReceiver = new UpdaterReceiver(this);
	Dialog confirmDialog;
	Dialog progressDialog;
	ImageView progressIcon;
	TextView progressText;
	ProgressBar progressBar;
	private Runnable downloadRunnable = new ApkDownloadTask(this);
	
	/**
	 * Percentage written by the download thread and read by the handler.
	 */
	int progress;
	private Thread downloadThread;

	public AppUpdater(Context context, String notificationId, String title, String downloadUrl) {
		this.context = context;
		this.notificationId = notificationId;
		this.title = title;
		this.downloadUrl = downloadUrl;
	}
	
	public AppUpdater(Context context, String notificationId, String title, String fileName, String downloadUrl) {
		this.context = context;
		this.notificationId = notificationId;
		this.title = title;
		this.fileName = fileName;
		this.downloadUrl = downloadUrl;
	}

	/** 启动下载 */
	final void startDownload() {
		// Each call makes a new Thread, but every one of them runs the same ApkDownloadTask
		// instance.
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	/** 安装apk */
	final void installApk() {
		File apkfile = new File(apkPath);
		// Returns without doing anything if the download did not produce the file.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		this.context.startActivity(i);
	}
	
	/** 下载apk过程中，在状态栏显示通知 */
	protected void showNotification() {
        String ns = Context.NOTIFICATION_SERVICE;
        notificationManager = (NotificationManager) context.getSystemService(ns);
        notification = new Notification();
        notifyIntent = new Intent(context, SlidingMenuActivity.class);
        notifyIntent.putExtra("index", 3);
        // Tapping the notification body opens SlidingMenuActivity with extra index 3.
        notifyPendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        notification.icon = R.drawable.ic_launcher;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.update_progress);
        notification.contentView.setTextViewText(R.id.update_text, " 0%");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("updateNotification");
        // The receiver stays registered on context; RECEIVER_NOT_EXPORTED limits it to broadcasts
        // from this app, such as the click broadcast below.
        context.registerReceiver(completionReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        Intent intent = new Intent("updateNotification");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // A tap on update_content_view broadcasts "updateNotification", which reaches the receiver
        // registered above.
        notification.contentView.setOnClickPendingIntent(R.id.update_content_view, pendingIntent);
        notification.contentView.setImageViewResource(R.id.update_img, R.drawable.ic_launcher);
        notification.contentIntent = notifyPendingIntent;
        notificationManager.notify(Integer.valueOf(notificationId), notification);
	}

	/** 弹出询问对话框 */
	public void promptDownload(int fileType) {
		// Both branches point apkPath at storageRoot + notificationId and replace title with the
		// dialog text. Type 2 asks a fixed question; any other type quotes title followed by
		// fileName, e.g. title "a.apk" with an empty fileName names just a.apk.
		if (fileType == 2) {
			apkPath = storageRoot + notificationId;
			Logger.info("apkUrl", "apkUrl " + downloadUrl);
			String msg = "是否下载该文件";
			title = msg;
			showConfirmDialog(title);
		} else {
			apkPath = storageRoot + notificationId;
			Log.e("apkUrl", "apkUrl " + downloadUrl);
			String msg = "是否下载该文件（文件名：" + title + fileName + "）？";
			title = msg;
			showConfirmDialog(title);
		}
	}
	
	/** 弹出确定取消对话框 */
	public void  showConfirmDialog(String msg) {
		int layoutId = R.layout.dialog_yes_or_no_view;
		DialogListener yesOrNoListener = new UpdaterDialogListener(this, msg);
		confirmDialog = AppUtils.createDialog(context, layoutId, yesOrNoListener);
		// The cast requires context to be an Activity. The dialog is the display width minus 36
		// pixels, e.g. 1044 on a 1080-pixel screen, and as tall as its content.
		confirmDialog.getWindow().setLayout(((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() - 36, LinearLayout.LayoutParams.WRAP_CONTENT);
		confirmDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		confirmDialog.show();
	}
	
	/** 弹出更新进度条对话框 */
	public void showProgressDialog() {
		// Each call builds a new dialog and replaces the field.
		progressDialog = null;
		DialogListener updateListener = new UpdaterDownloadDialogListener(this);
		progressDialog = AppUtils.createDialog(context, R.layout.download_activity, updateListener);
		progressDialog.getWindow().setLayout(((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() - 36, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		progressDialog.show();
	}

}
