/*
 * Answers simple connectivity questions through ConnectivityManager and the default proxy host.
 * validateNet is the central check and returns a code from 1 to 4; isWifi and isAbleNet interpret
 * those codes.
 */
package org.drarenix.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.commons.lang.ArrayUtils;

public class NetUtils {
	private NetUtils() {

	}

	/**
	 * True only for codes 1, 2 and 3 from validateNet. Code 4 and any other value give false, so a
	 * proxy alone (code 3) counts as usable.
	 */
	public static boolean isAbleNet(int netStatus) {
		int[] temp = { 1, 2, 3 };
		if (netStatus != 4) {
			if(ArrayUtils.contains(temp, netStatus))
				return true;
			else 
				return false;
		}
		return false;
	}

	/**
	 * 判断是否有网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context gives false. An active network counts when isAvailable is true, even if
		// it is not yet connected.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	public static boolean isWap() {
		// Any non-empty default proxy host counts as WAP.
		String apn = Proxy.getDefaultHost();
		if (apn != null && !apn.equals(""))
			return true;
		else
			return false;
	}

	/**
	 * 是否WIFI连接
	 */
	public static boolean isWifi(Context paramContext) {

		return validateNet(paramContext) == 1;
	}

	/**
	 * 验证当前连接的网络环境
	 * 
	 * @return 1、wifi连接，2、移动网络连接，3、设有代理，4、无网络连接
	 */
	public static int validateNet(Context paramContext) {

		// Wi-Fi is checked before mobile, so with both up the result is 1. Code 3 is returned only
		// when neither is connected or connecting but a default proxy host is set.
		ConnectivityManager connectivityManager = (ConnectivityManager) paramContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_WIFI);
		boolean wifiNetwork = wifiInfo != null && wifiInfo.isConnectedOrConnecting();

		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
				ConnectivityManager.TYPE_MOBILE);
		boolean mobileNetwork = mobileInfo != null && mobileInfo.isConnectedOrConnecting();

		if (wifiNetwork)
			return 1;// wifi连接

		if (mobileNetwork)
			return 2;

		if (isWap())
			return 3;

		return 4;// 无连接
	}
}
