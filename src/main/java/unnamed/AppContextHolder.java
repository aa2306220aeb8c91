/*
 * Keeps one Context in a static field; each call to setAppContext replaces the value stored
 * before.
 */
package unnamed;

import android.content.Context;

/**
 * 保存 Context
 */
public final class AppContextHolder {

    private static Context appContext;
    
    public static void setAppContext(Context context) {
        AppContextHolder.appContext= context;
    }

}
