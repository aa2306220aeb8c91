/*
 * Stand-in for the Baidu push SDK's PushManager (com.baidu.android.pushservice), with only the
 * members the app calls. There is no push server here, so startWork binds at once: it sends the
 * bind result the way the SDK's service does, as a broadcast of ACTION_RECEIVE to the app's own
 * package (extras method "method_bind", error_msg 0, content
 * {"response_params":{"appid","user_id","channel_id","request_id"}}); the app's receiver that
 * the manifest registers for that action (a PushMessageReceiver) turns it into onBind. The app
 * id comes from the api key, the user and channel ids from the package name. stopWork ends the
 * work; isPushEnabled tells whether work is started (kept, as the SDK keeps it, across restarts:
 * in the SharedPreferences file "baidu_push", key "enabled").
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
	public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	public static final String ACTION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";

	private static void setEnabled(Context context, boolean enabled) {
		context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE).edit()
				.putBoolean("enabled", enabled).commit();
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		setEnabled(context, true);
		String pkg = context.getPackageName();
		JSONObject params = new JSONObject();
		try {
			params.put("appid", id(apiKey));
			params.put("user_id", id("user:" + pkg));
			params.put("channel_id", id("channel:" + pkg));
			params.put("request_id", id(apiKey + ":" + pkg));
			Intent intent = new Intent(ACTION_RECEIVE).setPackage(pkg);
			intent.putExtra("method", "method_bind");
			intent.putExtra("error_msg", 0);
			intent.putExtra("content", new JSONObject().put("response_params", params).toString().getBytes());
			context.sendBroadcast(intent);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String id(String s) {
		return String.valueOf(String.valueOf(s).hashCode() & 0x7fffffff);
	}

	public static boolean isPushEnabled(Context context) {
		return context.getSharedPreferences("baidu_push", Context.MODE_PRIVATE).getBoolean("enabled", false);
	}

	public static void stopWork(Context context) {
		setEnabled(context, false);
	}
}
