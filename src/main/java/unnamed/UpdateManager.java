/*
 * Drives the in-app update. checkUpdate compares the installed versionCode with UpdateInfo. If the
 * server's is newer, it fills updateMessage and apkUrl and shows the yes/no dialog. Otherwise mode
 * 1 shows a toast and other modes schedule the launch redirect. Accepting the dialog shows a
 * progress notification and starts UpdateDownloadTask2, whose messages reach
 * UpdateProgressHandler2 and end in installApk. These classes share package-private fields, so
 * showDownloadNotification must run before any download message arrives.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.UpdateInfo;
import com.drarenix.weather.home.SlidingMenuActivity;

import java.io.File;
import java.util.Arrays;

public class UpdateManager {
	static final String dataDir = AppConfig.dataDir;
	/**
	 * Fixed destination path, so each download overwrites the previous file.
	 */
	static final String apkFilePath = dataDir + "UpdateDemoRelease.apk";
	private UpdateInfo updateInfo;
	String updateMessage = "有新版本";
	String apkUrl = "";

	/**
	 * Checked by the download loop after each chunk; true ends the download without an install.
	 */
	boolean cancelled = false;
	int progress;

	Context context;

	private Thread downloadThread;

	NotificationManager notificationManager = null;
	Notification notification = null;
	private Intent intent = null;
	private PendingIntent pendingIntent = null;

	Dialog dialog;
	public UpdateManager(Context act,UpdateInfo _updateBean) {
		this.context = act;
		updateInfo = _updateBean;
	}

	final void scheduleLaunch(int delayMillis) {
		// Posted on handler, so FirstOpenRedirectTask runs on that handler's thread after the
		// delay.
		handler.postDelayed(new FirstOpenRedirectTask(this), delayMillis);
	}

	/**
	 * Built when the manager is constructed, bound to the constructing thread's looper. Progress,
	 * install and redirect work therefore run on that thread.
	 */
	Handler handler = new UpdateProgressHandler2(this);

	final void startDownload() {
		// Each call starts a new thread running the same downloadTask.
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	final void installApk() {
		File file = new File(apkFilePath);
		// No file means nothing was downloaded, so it returns without a message.
		if (!file.exists()) {
			return;
		}
		// A package whose name or signatures don't match the installed app is deleted instead of
		// installed.
		if (!hasSameSigner(apkFilePath)) {
			file.delete();
			return;
		}
		// Sets mode 755 on the file, making it readable by other processes such as the system
		// installer.
		String command = "chmod 755 " + apkFilePath;
		try {
			Runtime.getRuntime().exec(command);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
	}

	private boolean hasSameSigner(String path) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			// Rejects an archive that can't be parsed, has no signatures, or names another
			// package.
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signatures in order, so both arrays must match element by
			// element.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void showUpdateDialog() {
		DialogListener listener = new UpdateDialogBinder(this);
		dialog = AppUtils.createDialog(context, R.layout.dialog_yes_or_no_view, listener);
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// Dialog width is the display width less 36 px; a 1080 px wide display gives 1044.
		dialog.getWindow().setLayout(display.getWidth() - 36, WindowManager.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		dialog.show();
	}

	int progressStep = 0;

	int updateMode = 0;
	private Runnable downloadTask = new UpdateDownloadTask2(this);

	public void checkUpdate(int _updateMode) {
		updateMode = _updateMode;
		try {
			String curVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			int curVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			Logger.debug("curVersion", "versionCode " + curVersionCode + " versionName " + curVersion + "  mUpdateBean.version_code " + updateInfo.version_code);
			// Only a strictly greater server version_code counts as an update; an equal code takes
			// the else branch.
			if (updateInfo.version_code > curVersionCode) {
				updateMessage = "尊敬的用户，您目前使用的版本为" + curVersion + "版，当前最新版本为" + updateInfo.name + updateInfo.version + "版，建议您更新体验 。\n" + updateInfo.info;
				apkUrl = updateInfo.dowUrl;
				Logger.debug("apkUrl", "apkUrl " + apkUrl);
				showUpdateDialog();
			} else {
				if (updateMode == 1) {
					BaseApp.showToast("当前版本已是最新版本");
				} else {
					scheduleLaunch(1000);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("static-access")
	protected void showDownloadNotification() {
		// NOTIFICATION_SERVICE is a static constant read through the instance, hence the warning
		// suppression.
		notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);
		notification = new Notification();
		intent = new Intent(context, SlidingMenuActivity.class);
		pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.icon = R.drawable.ic_launcher;
		notification.contentView = new RemoteViews(context.getPackageName(), R.layout.update_progress);
		notification.contentView.setTextViewText(R.id.update_text, "开始下载");
		notification.contentIntent = pendingIntent;
		// Notification id 0 is shared with the progress updates and cancel calls in
		// UpdateProgressHandler2.
		notificationManager.notify(0, notification);
	}
}
