/*
 * Runs the fade animation loop for PlayerActivity. Each delayed message calls fade again while the
 * info text or the control panel is still showing. Since fade itself calls sleep(35), the loop
 * ends once both are marked gone.
 */
package com.dalretra.android.demo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FadingHandler extends Handler {
	final PlayerActivity activity;

	public FadingHandler(PlayerActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.infoGone || !activity.panelGone) {
			activity.fade();
		}
	}

	public void sleep(long delayMillis) {
		this.removeMessages(0);
		sendMessageDelayed(obtainMessage(0), delayMillis);
	}
}
