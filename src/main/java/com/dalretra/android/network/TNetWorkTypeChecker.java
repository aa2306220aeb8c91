/*
 * Classifies the device's active network connection into a coarse NetState. The single static
 * method asks ConnectivityManager for the active network and maps Wi-Fi directly. Mobile
 * connections are mapped by their telephony subtype into 2G, 3G or 4G, and any other type or
 * subtype becomes NET_UNKNOWN.
 */
package com.dalretra.android.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class TNetWorkTypeChecker {
	private static final String TAG = "TNetWorkTypeChecker";
	public enum NetState {
		NET_NO, // 没有网络
		NET_2G, // 2g网络
		NET_3G, // 3g网络
		NET_4G, // 4g网络
		NET_WIFI, // wifi
		NET_UNKNOWN // 未知网络
	}

	/**
	 * Returns NET_NO when there is no active network, or when it is neither connected nor
	 * connecting. Returns NET_UNKNOWN when the connectivity service is unavailable. A connecting
	 * network counts, so a type can be reported before data flows.
	 */
	public static NetState checkNetWorkType(Context context) {
		NetState stateCode = NetState.NET_NO;
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			stateCode = NetState.NET_UNKNOWN;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isConnectedOrConnecting()) {
				switch (ni.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					stateCode = NetState.NET_WIFI;
					break;
				case ConnectivityManager.TYPE_MOBILE:
					switch (ni.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_GPRS:
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						stateCode = NetState.NET_2G;
						break;
					case TelephonyManager.NETWORK_TYPE_UMTS:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case 14: // EHRPD
					case 15: // HSPAP
						stateCode = NetState.NET_3G;
						break;
					case TelephonyManager.NETWORK_TYPE_LTE:
						stateCode = NetState.NET_4G;
						break;
					default: // NETWORK_TYPE_UNKNOWN 其他
						stateCode = NetState.NET_UNKNOWN;
						break;
					}
					// Without this break the mobile case would fall into the default branch and
					// overwrite the subtype result with NET_UNKNOWN.
					break;
				default: // 其他
					stateCode = NetState.NET_UNKNOWN;
					break;
				}
				// Logged only when an active network was found.
				Log.d(TAG, "checkNetWorkType type=" + stateCode);
			}
		}
		return stateCode;
	}
}
