/*
 * Accepts any broadcast delivered to it and takes no action, since onReceive is empty.
 */
package com.drarenix.weather.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class StartBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
