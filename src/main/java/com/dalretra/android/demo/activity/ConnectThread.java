/*
 * Polls in the background until the handler's chosen access point is up, trying at most Max times
 * with a one-second pause between tries. Each pass requests the mobile network feature, then calls
 * platform-specific NetworkInfo methods through reflection to find a connected entry of the wanted
 * type. On success it records the interface name, binds sockets to that interface, sets the
 * handler's isConnected and cmwapFlag, and stops.
 */
package com.dalretra.android.demo.activity;

import android.net.NetworkInfo;

import java.lang.reflect.Method;

class ConnectThread extends Thread {
	final NetworkHandler networkHandler;
	int count = 0;
	int Max = 50;

	ConnectThread(NetworkHandler v) {
		networkHandler = v;
	}

	@Override
	public void run() {
		// With Max at 50, the loop gives up after fifty failed passes, which is at least fifty
		// seconds of sleeping. An isConnected set elsewhere, such as by the broadcast receiver,
		// also ends it.
		while ((!networkHandler.isConnected) && (count < Max)) {
			networkHandler.startNetwork(networkHandler.getApType());
			NetworkInfo[] info = networkHandler.connectivity.getAllNetworkInfo();

			try {
				Class<?> netClass = Class.forName("android.net.NetworkInfo");
				// If either method is missing, the exception lands in the catch below, and the
				// pass counts as a failure before the sleep.
				Method getApn = netClass.getMethod("getApType");
				Method getFace = netClass.getMethod("getInterfaceName");

				for (int i = 0; info != null && i < info.length; i++) {
					NetworkInfo nInfo = info[i];

					String type = (String) getApn.invoke(nInfo);
					getFace.invoke(nInfo);

					if (type.equals(networkHandler.getApType()) && nInfo.isConnected()) {
						networkHandler.connName = (String) getFace.invoke(nInfo);
						// bind sockets to the connected interface
						Class<?> sClass = Class.forName("java.net.Socket");
						Method method = sClass.getMethod("setInterface", String.class);
						if (method != null) {
							method.invoke(null, networkHandler.connName);
						}

						networkHandler.isConnected = true;

						if (type.indexOf("wap") != -1) {
							NetworkHandler.cmwapFlag = true;
						} else {
							NetworkHandler.cmwapFlag = false;
						}
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			count++;
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
