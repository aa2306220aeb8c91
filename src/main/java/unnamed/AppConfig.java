package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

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

	public static void init(Context c) {
		context = c.getApplicationContext();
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
