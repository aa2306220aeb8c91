/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver (com.baidu.android.pushservice): the
 * BroadcastReceiver that the app's push receiver extends. onReceive turns the SDK's broadcasts
 * into the callbacks: ACTION_RECEIVE with method "method_bind" or "method_unbind" (extras
 * error_msg, content JSON {"response_params":{…}}) into onBind or onUnbind, ACTION_MESSAGE
 * (message_string, extra_extra_custom_content) into onMessage, and the notification CLICK
 * (notification_title, notification_content, extra_extra_custom_content) into
 * onNotificationClicked. PushManager.startWork sends the bind broadcast.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import org.json.JSONObject;

public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String custom = intent.getStringExtra("extra_extra_custom_content");
		if (PushManager.ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message_string"), custom);
		} else if (PushManager.ACTION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("notification_title"),
					intent.getStringExtra("notification_content"), custom);
		} else if (PushManager.ACTION_RECEIVE.equals(action)) {
			int error = intent.getIntExtra("error_msg", 0);
			byte[] content = intent.getByteArrayExtra("content");
			JSONObject params = new JSONObject();
			try {
				params = new JSONObject(new String(content)).getJSONObject("response_params");
			} catch (Exception e) {
				// no content: the callback gets empty ids
			}
			String method = intent.getStringExtra("method");
			if ("method_bind".equals(method)) {
				onBind(context, error, params.optString("appid"), params.optString("user_id"),
						params.optString("channel_id"), params.optString("request_id"));
			} else if ("method_unbind".equals(method)) {
				onUnbind(context, error, params.optString("request_id"));
			}
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags,
			String requestId);

	public abstract void onMessage(Context context, String message, String customContent);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContent);

	public abstract void onNotificationArrived(Context context, String title, String description,
			String customContent);
}
