/*
 * Clock for the playback labels. Each message calls PlayerActivity.freshTime, which calls
 * sleep(250) again while the player state is above 1.
 */
package com.dalretra.android.demo.activity;

import android.os.Handler;
import android.os.Message;

class TimingHandler extends Handler {
	final PlayerActivity activity;

	TimingHandler(PlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.freshTime();
	}

	public void sleep(long delayMillis) {
		this.removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
