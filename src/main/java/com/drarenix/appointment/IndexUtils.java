/*
 * Closes the calling screen by casting its Context to an Activity and finishing it.
 */
package com.drarenix.appointment;

import android.app.Activity;
import android.content.Context;

public class IndexUtils {
	/**
	 * 关闭当前界面返回首页(通用)
	 * @param context
	 */
	public static void toIndex(Context context) {
			Activity activity = (Activity) context;
			activity.finish();
	}
	
}
