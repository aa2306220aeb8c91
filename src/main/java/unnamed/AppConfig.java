package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The app's folders, made by init(Context) under the app's own files, and the setting that points
 * every request at one server.
 */
public class AppConfig {

	/**
	 * Key, in the default SharedPreferences, of the server that replaces the scheme, host and port
	 * of every request's URL ("http://host:port"). Unset, the code's own addresses stand.
	 */
	public static final String SERVER_URL = "server_url";

	private static Context context;

	/** Downloaded images, file name url.hashCode(): NetworkApi writes them, ImageCache reads them. */
	public static String cacheDir, imageCacheDir, imageCachePath, CACHE_DIR;
	/** Downloaded APKs and files; dataDir holds the update's APK. */
	public static String DOWNLOAD_DIR, downloadDir, dataDir;
	/** Photos the user takes or picks, before they are posted. */
	public static String PHOTO_DIR, photoDir, cropDir, avatarDir;
	public static String photoPath, imagePath, cameraImagePath, tempPhotoPath, avatarFile;

	public static void init(Context c) {
		context = c.getApplicationContext();
		String root = context.getFilesDir().getAbsolutePath() + "/";
		cacheDir = imageCacheDir = imageCachePath = CACHE_DIR = dir(root + "cache/");
		DOWNLOAD_DIR = downloadDir = dir(root + "download/");
		dataDir = root;
		PHOTO_DIR = photoDir = dir(root + "photo/");
		cropDir = dir(root + "crop/");
		avatarDir = dir(root + "avatar/");
		photoPath = photoDir + "photo.jpg";
		// the photo that HandyPhotoActivity writes is the one PostPhotoActivity shows and uploads
		cameraImagePath = imagePath = tempPhotoPath = photoDir + "temp.jpg";
		avatarFile = avatarDir + "avatar.jpg";
	}

	private static String dir(String path) {
		new File(path).mkdirs();
		return path;
	}

	/** The URL with its scheme, host and port replaced by the setting's. */
	public static String serverUrl(String url) {
		if (context == null || url == null) {
			return url;
		}
		String server = PreferenceManager.getDefaultSharedPreferences(context).getString(SERVER_URL, "");
		int host = url.indexOf("://");
		if (server.length() == 0 || host < 0) {
			return url;
		}
		int path = url.indexOf('/', host + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}
}
