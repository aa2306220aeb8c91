package org.drarenix.utils.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * 广播的使用
 */
public class BroadcatUtils {

	// 私有构造函数
	private BroadcatUtils() {
	}

	/**
	 * <p>
	 * 描述:停止广播接收
	 * </p>
	 * 
	 * @param receiver
	 *            广播接收器
	 * @param context
	 *            上下文
	 */
	public static void broadcastStop(BroadcastReceiver receiver, Context context) {
		// The receiver must be the same instance passed to broadcatStart with this context. The
		// platform throws IllegalArgumentException for a receiver that is not registered, for
		// example on a second stop.
		context.unregisterReceiver(receiver);
	}

	/**
	 * <p>
	 * 描述:广播接收开始
	 * </p>
	 * 
	 * @param receiver
	 *            广播接收器
	 * @param context
	 *            上下文
	 */
	public static void broadcatStart(BroadcastReceiver receiver,
			Context context, String broadcastParam) {
		// 过滤广播
		IntentFilter synFilter = new IntentFilter();
		// 要接收什么样的广播
		synFilter.addAction(broadcastParam);
		// 注册广播
		context.registerReceiver(receiver, synFilter);
	}

	/**
	 * <p>
	 * 描述:广播接收开始
	 * </p>
	 * 
	 * @param receiver
	 *            广播接收器
	 * @param context
	 *            上下文
	 */
	public static void broadcatStart(BroadcastReceiver receiver,
			Context context, BroadcastParam broadcastParam) {
		// 过滤广播
		IntentFilter synFilter = new IntentFilter();
		// 要接收什么样的广播
		synFilter.addAction(broadcastParam.getParam());
		// 注册广播
		context.registerReceiver(receiver, synFilter);
	}

}
