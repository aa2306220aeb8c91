/*
 * Static helpers that read a string from the app's manifest meta-data, and store or read a
 * per-account bind flag in the default shared preferences as the string "ok" or "not".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class AppConfig2 {
	
	public static String defaultValue = "";

	/**
	 * 获取应用下的meta-data数据
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static String getMetaData(Context context, String key) {
		// The value stays null if the context or key is null, the package is not found, there is
		// no meta-data bundle, or the key is absent.
		String value = null;
		if (context != null && key != null) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
								PackageManager.GET_META_DATA);
				Bundle bundle = null;
				if (appInfo != null) {
					bundle = appInfo.metaData;
				}
				if (bundle != null) {
					value = bundle.getString(key);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return value;
	}

	/**
	 * 保存当前账号的绑定标志
	 */
	public static void setBindFlag(Context context, boolean isBinded) {
		String flagStr = isBinded ? "ok" : "not";
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("bind_flag", flagStr);
		// commit writes synchronously, so a call to isBindFlagSet right after this one sees the
		// new value.
		editor.commit();
	}

	/**
	 * 当前账号是否已绑定
	 */
	public static boolean isBindFlagSet(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// An unset flag reads as the empty string and so counts as not bound; the match ignores
		// case.
		return "ok".equalsIgnoreCase(sp.getString("bind_flag", ""));
	}

}
