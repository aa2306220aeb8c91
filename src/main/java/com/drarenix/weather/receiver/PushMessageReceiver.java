/*
 * Handles broadcasts from the push service: raw messages, bind and unbind results, and
 * notification clicks. When a bind succeeds, onReceive marks the app as bound, merges the returned
 * appid, channel_id and user_id into the cached push record, and calls registerPush. registerPush
 * sends those ids and the logged-in user's mobile to the server on a ParseThread, whose reply goes
 * to the shared handler. A notification click hands its custom JSON to handleNotificationPayload,
 * which picks an activity from the action and type fields and starts it in a new task.
 */
package com.drarenix.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.android.pushservice.PushManager;
import com.drarenix.weather.applaud.UserApplaudActivity;
import com.drarenix.weather.bean.BaseBean;
import com.drarenix.weather.bean.PushMsgBean;
import com.drarenix.weather.bean.UserBean;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.push.PushAndPrizeActivity;
import com.drarenix.weather.service.UpdateManagerActivity;
import com.drarenix.weather.setting.SuggestionListActivity;
import com.drarenix.weather.user.MyCommentActivity2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig2;
import unnamed.Logger;
import unnamed.ParseThread;
import unnamed.PushReceiverHandler;

public class PushMessageReceiver extends BroadcastReceiver {
	/** TAG to Log */
	public static final String TAG = PushMessageReceiver.class
			.getSimpleName();
	/**
	 * Receives the reply of the registration thread started in registerPush; it is built around
	 * this receiver.
	 */
	Handler handler = new PushReceiverHandler(this);
	
	/**
	 * Sends the push ids to the server only when both a logged-in user and a cached push record
	 * exist; otherwise it returns without doing anything. The ids it reads are saved by the
	 * successful-bind path in onReceive. The request body is a list of name/value maps, one per
	 * form field, in the order appid, channel_id, user_id, mobile, active.
	 */
	public void registerPush(Context context) {
		//把baiduPush信息告诉服务器，后台才可以推送
		PushMsgBean pushMsg = (PushMsgBean) PushMsgBean.getStaticCache("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
		UserBean user = UserBean.getLoginUser();
		if(user==null || pushMsg==null){
			return;
		}else{
			ArrayList<HashMap<String,Object>>  arrayList=  new ArrayList<HashMap<String,Object>>();
			HashMap<String,Object> map1 = new HashMap<String, Object>();
			map1.put("name", "appid");
			map1.put("value",  pushMsg.appid);
			arrayList.add(map1);
			// map1 is given a new map rather than cleared, because the list keeps a reference to
			// each map already added.
			map1 = new HashMap<String, Object>();
			map1.put("name", "channel_id");
			map1.put("value", pushMsg.channel_id);
			arrayList.add(map1);
			map1 = new HashMap<String, Object>();
			map1.put("name", "user_id");
			map1.put("value", pushMsg.user_id);
			arrayList.add(map1);
			map1 = new HashMap<String, Object>();
			map1.put("name", "mobile");
			map1.put("value", user.mobile);
			arrayList.add(map1);
			map1 = new HashMap<String, Object>();
			map1.put("name", "active");
			map1.put("value", "1");
			arrayList.add(map1);
			// The request runs on a background thread and its result is delivered to handler, so
			// this method returns before the server answers.
			ParseThread  parseThread = new ParseThread(context, BaseBean.class, "http://203.0.113.10:8030/wxxm/baidu_register.json", arrayList, handler, 2);
			parseThread.start();
 		}
	}


	/**
	 * Routes a notification's custom JSON to a screen. The action newsdetail opens the news
	 * detail, and personmessage opens a screen chosen by type; any other action does nothing.
	 * Every intent gets FLAG_ACTIVITY_NEW_TASK because it is started from a receiver's context,
	 * not an activity's.
	 */
	public void handleNotificationPayload(Context context, String extra) {
		try {
			JSONObject jObject = new JSONObject(extra);
			// optString returns an empty string for a missing key, so the equals calls below never
			// run on null.
			String action = jObject.optString("action");

			if (action.equals("newsdetail")) {
				String hcid = jObject.optString("hcid");
				String id = jObject.optString("id");
				Intent intent = new Intent(context, NewsDetailActivity3.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("isFromWiget", true);
				// id and hcid are passed as read; a missing key gives an empty string.
				intent.putExtra("id", id);
				intent.putExtra("hcid", hcid);
				context.startActivity(intent);
			} else if (action.equals("personmessage")) {
				// optInt yields 0 when type is missing or not numeric, and 0 falls through to the
				// comment screen in the last branch.
				int type = jObject.optInt("type");;
				if(type == 1){
					Intent intent = new Intent(context, PushAndPrizeActivity.class);
					intent.putExtra("position", 1);//在activity中具体选中哪个tab
					intent.putExtra("isFromWiget", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}else if (type == 3) {//类型3：赞操作
					Intent intent = new Intent(context, UserApplaudActivity.class);
					intent.putExtra("isFromWiget", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}else if (type == 6) {//类型6：查看建议，跳近到建议反馈界面
					Intent intent = new Intent(context, SuggestionListActivity.class);
					intent.putExtra("isFromWiget", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				}else if (type == 7) {//类型7：升级
					Intent intent = new Intent(context,UpdateManagerActivity.class);
					intent.putExtra("UpdateInfo", "是否更新无线厦门新版？");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				} else {
					// Any type other than 1, 3, 6 or 7 opens the comment screen; relatedinfo and
					// relatedtype are each 0 when absent.
					int relatedinfo = jObject.optInt("relatedinfo");
					int relatedtype = jObject.optInt("relatedtype");
					Intent intent = new Intent(context,  MyCommentActivity2.class);
					intent.putExtra("relatedinfo", relatedinfo);
					intent.putExtra("relatedtype", relatedtype);
					intent.putExtra("isFromWiget", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					return;
				} 
			}

		} catch (JSONException e) {
			// A payload that is not valid JSON is only logged, and no screen opens.
			e.printStackTrace();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.debug(TAG,">>> Receive intent: \r\n" + intent);

		if (intent.getAction().equals("com.baidu.android.pushservice.action.MESSAGE")) {
 
			String message = intent.getExtras().getString(
					"message_string");
			// Raw messages are only logged; nothing else is done with them.
			Logger.info(TAG, "onMessage: " + message);

		} else if (intent.getAction().equals("com.baidu.android.pushservice.action.RECEIVE")) {

			// 获取方法：
			String method = intent
					.getStringExtra("method");

			// The result code defaults to 0, so a missing error_msg extra is treated as success in
			// the checks below.
			int errorCode = intent.getIntExtra("error_msg",0);

			// content stays empty when the extra is absent; the bytes are decoded with the
			// platform default charset.
			String content = "";
			if (intent.getByteArrayExtra("content") != null) {
				content = new String(
						intent.getByteArrayExtra("content"));
				Logger.debug(TAG, "content=" +  content);
			}

			Logger.debug(TAG, "onMessage: method : " + method);
			Logger.debug(TAG, "onMessage: result : "
					+ errorCode);
			Logger.debug(TAG, "onMessage: content : " + content);

			Logger.debug(TAG, "method : " + method + "\n result: " + errorCode
					+ "\n content = " + content);

 
			if (method.equals("method_bind")) {
				if (errorCode == 0) {
					// The bound flag is set before the content is parsed, so it stays true even if
					// the JSON below fails to parse.
					AppConfig2.setBindFlag(context, true);
					Logger.debug(TAG, "setBind=true" + content);
					try {
						JSONObject jObject = new JSONObject(content);
						JSONObject jObject2 = jObject
								.optJSONObject("response_params");
						String appid = jObject2.optString("appid");
						String channel_id = jObject2.optString("channel_id");
						String user_id = jObject2.optString("user_id");
						// An existing cached record is reused, so a PushMsgBean is created only
						// when none is cached yet. The three ids overwrite earlier values, and the
						// record is saved before registerPush, which reads it back from the same
						// path.
						PushMsgBean pushMsg = (PushMsgBean) PushMsgBean.getStaticCache("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");;
						if (pushMsg == null)
							pushMsg = new PushMsgBean();
						pushMsg.appid = appid;
						pushMsg.channel_id = channel_id;
						pushMsg.user_id = user_id;
						pushMsg.save("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
 						Logger.debug(TAG, "  appid= " + appid + "  channel_id= " + channel_id
								+ "  user_id= " + user_id );
						registerPush(context);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					Logger.debug(TAG, "PushManager startWork" + content);
				}

			} else if (method.equals("method_unbind")) {
				// A successful unbind clears the bound flag; a failed one stops push work instead.
				if (errorCode == 0) {
					AppConfig2.setBindFlag(context, false);
					Logger.debug(TAG, "setBind=false" + content);
				} else {
					PushManager.stopWork(context);
					Logger.debug(TAG, "PushManager startWork" + content);
				}
			} 
		} else if (intent.getAction().equals(
				"com.baidu.android.pushservice.action.notification.CLICK")) {
			Logger.debug(TAG, "intent=" + intent.toUri(0));
			// customContentString获取用户自定义内容
			String customContentString = intent
					.getStringExtra("extra_extra_custom_content");
			Logger.debug(TAG, "EXTRA_EXTRA = " + customContentString);
			// The custom content may be null or the literal text null; both are skipped so that
			// only a real payload is parsed.
			if (customContentString != null && !customContentString.equals("null"))
			handleNotificationPayload(context, customContentString);

		} else {
			intent.getAction().equals(1);
		}
	}
}
