/*
 * Listens for data-state broadcasts on behalf of a NetworkHandler, which registers it in
 * netConnect. When a non-OMS device reports an APN as CONNECTED, the handler is marked connected
 * if that APN is the wanted one; any other APN makes connectForAndroid run again to switch.
 */
package com.dalretra.android.demo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityBroadcastReceiver extends BroadcastReceiver {

	final NetworkHandler networkHandler;

	ConnectivityBroadcastReceiver(NetworkHandler v) {
		networkHandler = v;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("android.intent.action.ANY_DATA_STATE")) {
			String state = intent.getStringExtra("state");
			String apn = intent.getStringExtra("apn");

			if (apn != null && state != null && !networkHandler.isOMS && state.equalsIgnoreCase("CONNECTED")) {
				if (apn.equalsIgnoreCase(networkHandler.apnType)) {
					networkHandler.isConnected = true;
				} else {
					networkHandler.connectForAndroid();
				}
			}
		}
	}
}
