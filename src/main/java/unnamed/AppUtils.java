package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's common helpers: dialogs from a layout, dates, the request headers' values,
 * installed apps, photos and the system share sheet.
 */
public class AppUtils {

	/** True until the first request of a run has told the server the app was opened. */
	private static boolean firstOpen = true;

	/** A dialog of the layout, its views bound by listener; the caller sizes and shows it. */
	public static Dialog createDialog(Context context, int layoutId, DialogListener listener) {
		Dialog dialog = new Dialog(context, R.style.app_dialog);
		View view = LayoutInflater.from(context).inflate(layoutId, null);
		if (listener != null) {
			listener.setOnDialogListener(view);
		}
		dialog.setContentView(view);
		return dialog;
	}

	public static String getCurrentDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getTodayDateChinese() {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
	}

	public static String nullToEmpty(String s) {
		return s == null || s.equals("null") ? "" : s;
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isSimReady(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/** The COUNTID header: the channel the app was published through (meta-data "channel_id"). */
	public static String getChannelId() {
		return AppConfig2.getMetaData(BaseApp.appContext, "channel_id");
	}

	/** The ISLOGIN header: 1 on the first request after the app was opened, then 0. */
	public static int checkFirstOpenToday() {
		if (firstOpen) {
			firstOpen = false;
			return 1;
		}
		return 0;
	}

	/** On exit: the next start counts as an opening again. */
	public static void markAppOpened() {
		firstOpen = true;
	}

	/** The MOBILE header: the SIM's phone number, else "". */
	public static String getPhoneIdentifier(Context context) {
		try {
			String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The USER_AGENT header: device, system and app version. */
	public static String buildSystemInfo(Context context) {
		return Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + BaseApp.appVersionCode;
	}

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void launchApp(Context context, String packageName) {
		AppLauncher.launchApp(context, packageName);
	}

	public static int readExifRotation(String path) {
		try {
			switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static Bitmap rotateBitmap(int degrees, Bitmap bitmap) {
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	public static Bitmap decodeUri(Context context, Uri uri) {
		return BitmapLoader.decodeUri(context, uri);
	}

	public static Drawable decodeScaledDrawable(String path, int width, int height) {
		Bitmap bitmap = BitmapLoader.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, width, height, true));
	}

	public static LayoutAnimationController createLayoutAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0f, 1f);
		animation.setDuration(300);
		return new LayoutAnimationController(animation, 0.2f);
	}

	/** The system share sheet with text. */
	public static void shareWithImage(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(intent, title));
	}

	/** The system share sheet with text and an image: a local file, or the cached copy of a URL. */
	public static void shareWithUrl(Activity activity, String title, String text, String image) {
		File file = new File(image);
		if (!file.exists()) {
			file = new File(AppConfig.imageCacheDir + image.hashCode());
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
