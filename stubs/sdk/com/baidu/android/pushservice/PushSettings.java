/*
 * Stand-in for the Baidu push SDK's PushSettings (com.baidu.android.pushservice): the app only
 * turns the SDK's debug log on; the stand-in keeps the flag.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushSettings {
	public static boolean debugMode;

	public static void enableDebugMode(Context context, boolean debug) {
		debugMode = debug;
	}
}
