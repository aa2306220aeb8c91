/*
 * Delays a call to PlayerActivity.openDataConnection by the time given to sleep. A newer sleep
 * replaces any call still pending.
 */
package com.dalretra.android.demo.activity;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {
	final PlayerActivity activity;
	
	TimerHandler(PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.openDataConnection();
	}
	
	public void sleep(long delayMillis) {
		this.removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
