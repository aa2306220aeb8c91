/*
 * Retries opening playback. Each message calls PlayerActivity.netConnectedAndOpen, which calls
 * sleep(500) again until the network handler reports a connection.
 */
package com.dalretra.android.demo.activity;

import android.os.Handler;
import android.os.Message;

class StartPlayHandler extends Handler {
	final PlayerActivity activity;
	
	StartPlayHandler(PlayerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.netConnectedAndOpen();
	}

	public void sleep(long delayMillis) {
		this.removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
