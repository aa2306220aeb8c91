/*
 * Opens the app's private SharedPreferences file and reads and writes int values under any key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
  final String prefsName = "drarenix";
  final String keyUser = "user";
  final String keyPassword = "password";
  final String keyAutoUpdate = "auto_update";
  final String keyAutoLogin = "auto_login";
  final String keyToken = "token";

  private SharedPreferences prefs;

  public PrefsStore(Context context) {
    prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
  }


  public int getInt(String key, int defValue) {
	  return prefs.getInt(key, defValue);
	}
 
  public void putInt(String key, int value) {
	  // commit() writes to disk synchronously on the calling thread; its success flag is ignored.
	  prefs.edit().putInt(key, value).commit();
  }
}
