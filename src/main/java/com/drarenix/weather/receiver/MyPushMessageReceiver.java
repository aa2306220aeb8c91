/*
 * Handles Baidu push SDK callbacks for the app. On a successful bind, onBind sets the bind flag
 * and merges appid, channel_id and user_id into a cached PushMsgBean saved to a file. It then
 * calls registerBaiduUser, which reads that cache back together with the logged-in user and sends
 * them to the server on a background JsonRequestThread tagged PUSH_REGISTER_TASK. A clicked
 * notification's custom JSON goes to handlePushAction, which opens an activity chosen by "action"
 * and "type". Unbinding clears the flag on success.
 */
package com.drarenix.weather.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig2;
import unnamed.JsonRequestThread;
import unnamed.Logger;
import unnamed.ReceiverHandler;

/**
 *推送类，主要关于百度的推送
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	/**
	 * Used as the log tag in every Logger call here.
	 */
	public static final String TAG = MyPushMessageReceiver.class
			.getSimpleName();

	// Task标识
	public static final int PUSH_REGISTER_TASK = 2;

	/**
	 * JsonRequestThread reports the registration result to this handler, which is built around
	 * this receiver.
	 */
	Handler handler = new ReceiverHandler(this);

	/**
	 * 向服务器注册百度推送信息
	 */
	public void registerBaiduUser(Context context) {
		//获取推送消息的值
		PushMsgBean bean = (PushMsgBean) PushMsgBean.getStaticCache("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
		//获取个人信息
		UserBean user = UserBean.getLoginUser();
		
		// Registration is skipped when no user is logged in or no push identifiers have been saved
		// yet; onBind saves them just before calling this.
		if (user != null && bean != null) {
			//url地址的参数
			ArrayList<Map<String, String>> parameters = new ArrayList<Map<String, String>>();

			// Each request field is its own map with "name" and "value" keys; the list holds
			// appid, channel_id, user_id, mobile and active, in that order.
			Map<String, String> parameter = new HashMap<String, String>();
			parameter.put("name", "appid");
			parameter.put("value", bean.appid);
			parameters.add(parameter);

			parameter = new HashMap<String, String>();
			parameter.put("name", "channel_id");
			parameter.put("value", bean.channel_id);
			parameters.add(parameter);

			parameter = new HashMap<String, String>();
			parameter.put("name", "user_id");
			parameter.put("value", bean.user_id);
			parameters.add(parameter);

			parameter = new HashMap<String, String>();
			parameter.put("name", "mobile");
			parameter.put("value", user.mobile);
			parameters.add(parameter);

			parameter = new HashMap<String, String>();
			parameter.put("name", "active");
			// Registration always sends active as "1".
			parameter.put("value", "1");
			parameters.add(parameter);
			
			// The reply is parsed only as a BaseBean, and the task id lets the handler tell this
			// request apart.
			JsonRequestThread task = new JsonRequestThread(context, BaseBean.class,
					"http://203.0.113.10:8030/wxxm/baidu_register.json", parameters, handler,
					PUSH_REGISTER_TASK);
			task.start();
		}
	}

	/**
	 * 解析推送过来的json串
	 */
	public void handlePushAction(Context context, String content) {
		JSONObject jo = null;
		try {
			jo = new JSONObject(content);
			String action = jo.optString("action");
			// optString returns "" for a missing action, so equals cannot throw and no branch
			// matches; unknown actions do nothing.
			if (action.equals("newsdetail")) {

				String hcid = jo.optString("hcid");
				String id = jo.optString("id");

				Intent i = new Intent(context, NewsDetailActivity3.class);
				// 从广播中启动Activity需要新任务
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Every target except the update screen gets this flag.
				i.putExtra("isFromWiget", true);

				i.putExtra("id", id);
				i.putExtra("hcid", hcid);
				context.startActivity(i);

			} else if (action.equals("personmessage")) {

				// optInt gives 0 for a missing type, so type 0, or any value other than 1, 3, 6 or
				// 7, opens the comment screen; for example type 2 goes to MyCommentActivity2.
				int type = jo.optInt("type");

				if (type == 1) {
					// 推送和奖品
					Intent i = new Intent(context, PushAndPrizeActivity.class);
					i.putExtra("position", 1);
					i.putExtra("isFromWiget", true);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				} else if (type == 3) {
					// 赞

					Intent i = new Intent(context, UserApplaudActivity.class);
					i.putExtra("isFromWiget", true);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else if (type == 6) {
					// 意见反馈

					Intent i = new Intent(context, SuggestionListActivity.class);

					i.putExtra("isFromWiget", true);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else if (type == 7) {

					// 更新应用
					Intent i = new Intent(context, UpdateManagerActivity.class);
					i.putExtra("UpdateInfo", "是否更新无线厦门新版？");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				} else {
					// Missing related values default to 0.
					int relatedinfo = jo.optInt("relatedinfo");
					int relatedtype = jo.optInt("relatedtype");

					// 对评论新评论
					Intent i = new Intent(context, MyCommentActivity2.class);

					i.putExtra("relatedinfo", relatedinfo);
					i.putExtra("relatedtype", relatedtype);
					i.putExtra("isFromWiget", true);

					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调用PushManager.startWork后，sdk将对push 服务器发起绑定请求，结果通过onBind返回。
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param user_id
	 *            应用user id
	 * @param channel_id
	 *            应用channel id
	 * @param requestId
	 *            返回requestId
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String user_id, String channel_id, String requestId) {
		Logger.info(TAG, "onBind" + errorCode);
		// 绑定成功，设置已绑定flag
		if (errorCode == 0) {
			AppConfig2.setBindFlag(context, true);
			Logger.info(TAG, "setBind=true" + errorCode);

			try {
				//获取推送的信息
				PushMsgBean bean = (PushMsgBean) PushMsgBean.getStaticCache("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
				//保存推送的信息
				if (bean == null) {
					bean = new PushMsgBean();
				}
				
				bean.appid=appid;
				bean.channel_id=channel_id;
				bean.user_id=user_id;
				// The save must happen before registerBaiduUser, which rereads the same cache
				// file.
				bean.save("/data/data/com.drarenix.weather/pushmsg.sunccowxxm");
				//打印比较重要的数据
				Logger.info(TAG, "  appid= " + appid + "  channel_id= "
						+ channel_id + "  user_id= " + user_id);
				//注册登录百度的数据
				registerBaiduUser(context);
			} catch (Exception e) {
				// If reading or saving the cache fails, registration is skipped and only the stack
				// trace is printed.
				e.printStackTrace();
			}

		} else {

			// A failed bind is only logged, and the bind flag is left unchanged.
			Logger.info(TAG, "PushManager startWork");

		}

	}

	/**
	 * 删除TAG接口的回调函数
	 */
	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> successTags, List<String> failTags, String requestId) {
	}

	/**
	 * 获取TAG接口的回调函数
	 */
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
	}

	/**
	 * 接收透传消息的函数
	 */
	@Override
	public void onMessage(Context context, String message, String customContent) {
		// Pass-through messages are only logged and trigger no action.
		Logger.debug(TAG, "onMessage: " + message);

	}

	/**
	 * 接收通知到达的函数
	 */
	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		Logger.info(TAG, "onNotificationArrived");
	}

	/**
	 * 接收通知点击的函数，自定义内容为Json格式字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContent) {
		Logger.info(TAG, "onNotificationClicked");
		// Both a null reference and the literal text "null" count as no payload, so no activity
		// opens.
		if (customContent != null && !customContent.equals("null")) {
			handlePushAction(context, customContent);
		}

	}

	/**
	 * 用户主动设置标签后回调请求的函数
	 */
	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
	}

	/**
	 * 接收解除绑定请求的函数
	 *
	 * 参数 :
	 * errorCode 错误码，0表示解绑成功
	 * requestId 分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		Logger.info(TAG, "onUnbind");
		// 解绑定成功，设置未绑定flag
		if (errorCode == 0) {
			AppConfig2.setBindFlag(context, false);
			Logger.info(TAG, "setBind=false" + errorCode);
		} else {
			// When unbinding fails, push work is stopped and the bind flag keeps its old value.
			PushManager.stopWork(context);
			Logger.info(TAG, "PushManager startWork" + errorCode);
		}
	}
}
