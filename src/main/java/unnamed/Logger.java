/*
 * Thin wrappers over android.util.Log, where several names share each level. Each method passes
 * the message through String.valueOf, so a null message is logged as the text "null" instead of
 * being handed to Log as null.
 */
package unnamed;

import android.util.Log;

/** The app's log, under several names for the levels of android.util.Log. */
public class Logger {

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void info(String tag, String msg) {
		// Same level as log and logData.
		Log.i(tag, String.valueOf(msg));
	}

	public static void logData(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		// Same level as logDebug.
		Log.d(tag, String.valueOf(msg));
	}

	public static void logDebug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void logVerbose(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void trace(String tag, String msg) {
		// Same level as verbose and logVerbose.
		Log.v(tag, String.valueOf(msg));
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
