/*
 * Offers to download a service's app, fetches the package on a background thread with progress
 * shown in a dialog and a status-bar notification, then opens the system installer. start() sets
 * the path and URL and shows a confirm dialog; its download button calls showProgressNotification,
 * showDownloadDialog and startDownload in that order. DownloadTask posts messages 1, 2 and 3 to
 * updateHandler, which updates the views and on 2 calls installApk. The helper classes share state
 * by reading and writing this object's package-private fields directly.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.home.SlidingMenuActivity;

import java.io.File;

public class AppDownloader {

	/* 下载保存路径 */
	static final String downloadDir = AppConfig.DOWNLOAD_DIR;
	/* 应用程序路径 */
	static String apkPath = downloadDir + "UpdateDemoRelease.apk";

	Context context;

	int progress;

	/* 是否取消更新 */
	boolean cancelled = false;

	/* 更新progress条 */
	ProgressBar progressBar;

	TextView progressText;

	/**
	 * Both stay null until showProgressNotification runs; UpdateHandler and the cancel button use
	 * them.
	 */
	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent mainIntent = null;
	private PendingIntent mainPendingIntent = null;
	/**
	 * Highest ten-percent step already reported by DownloadTask; 0 means no update has been posted
	 * yet.
	 */
	int notifyStep = 0;

	SunscripAppChildListData appData;

	/**
	 * The no-argument Handler constructor binds it to the looper of the thread creating this
	 * object, so progress messages from the download thread run there.
	 */
	Handler updateHandler = new UpdateHandler(this);
	BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	/* 通知对话框 */
	/* 下载对话框 */
	Dialog confirmDialog, downloadDialog;
	/* 更新图片 */
	ImageView imageView;
	/* 下载线程 */
	private Thread downloadThread;

	private String message = "有新版本";

	String downloadUrl = "";

	public AppDownloader(Context context, SunscripAppChildListData appData) {
		this.context = context;
		this.appData = appData;
	}

	private Runnable downloadTask = new DownloadTask(this);

	final void startDownload() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/* 下载包安装路径 */
	final void installApk() {
		File apkfile = new File(apkPath);
		if (!apkfile.exists()) {
			return;
		}
		/* 通过Intent安装APK文件 */
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type on a file URI of the absolute path makes the system offer
		// its package installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	protected void showProgressNotification() {
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();

		mainIntent = new Intent(context, SlidingMenuActivity.class);
		mainIntent.putExtra("index", 3);
		mainPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);

		notification.icon = R.drawable.ic_launcher;
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.update_progress);
		notification.contentView.setTextViewText(R.id.update_text, " 0%");

		IntentFilter filter = new IntentFilter();
		filter.addAction("updateNotification");
		// RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; the click intent
		// below sends exactly this action.
		context.registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		Intent i = new Intent("updateNotification");
		PendingIntent updateIntent = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
		notification.contentView.setOnClickPendingIntent(R.id.update_content_view, updateIntent);
		Bitmap bitmap = ImageCache.getInstance().getBitmap(appData.imgurl);
		if (bitmap != null) {
			notification.contentView.setImageViewBitmap(R.id.update_img, bitmap);
		}
		notification.contentIntent = mainPendingIntent;
		// The numeric value of appData.id is the notification id, and every later notify and
		// cancel uses the same value.
		notificationManager.notify(Integer.valueOf(appData.id), notification);
	}

	public void start(int what) {
		apkPath = downloadDir + appData.id;

		message = appData.title;
		downloadUrl = appData.downurl;
		Logger.debug("apkUrl", "apkUrl " + downloadUrl);
		message = "下载" + message + "客户端，使用更加方便快捷！是否立即下载使用？";
		showConfirmDialog(message);
	}

	/**
	 * 通知对话框
	 * 
	 * @param text
	 */
	public void showConfirmDialog(String text) {
		DialogListener listener = new UpdateDialogListener(this, text);
		confirmDialog = AppUtils.createDialog(context, R.layout.dialog_yes_or_no_view, listener);

		WindowManager wm = ((Activity) context).getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();

		// Dialog width is the screen width less 36 pixels, so a 1080-pixel screen gives 1044.
		confirmDialog.getWindow().setLayout(width - 36, LayoutParams.WRAP_CONTENT);
		confirmDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);

		confirmDialog.show();
	}

	/**
	 * 下载对话框
	 */
	public void showDownloadDialog() {
		downloadDialog = null;
		DialogListener listener = new DownloadDialogListener(this);
		downloadDialog = AppUtils.createDialog(context, R.layout.download_activity, listener);

		WindowManager wm = ((Activity) context).getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();

		downloadDialog.getWindow().setLayout(width - 36, LayoutParams.WRAP_CONTENT);
		downloadDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);

		downloadDialog.show();
	}

}
