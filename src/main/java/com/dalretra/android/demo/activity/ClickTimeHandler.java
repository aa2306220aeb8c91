/*
 * Debounces the player's buttons. PlayerActivity.onClick sets buttonBusy and calls sleep, and the
 * delayed message on the given looper clears the flag again.
 */
package com.dalretra.android.demo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ClickTimeHandler extends Handler {
	final PlayerActivity activity;

	public ClickTimeHandler(PlayerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.buttonBusy = false;
	}
	
	public void sleep(long delayMillis) {
		// Dropping any pending message first means only the latest sleep call decides when
		// buttonBusy is cleared.
		this.removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
