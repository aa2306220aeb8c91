/*
 * Stand-in for the Baidu map SDK's MKGeneralListener (com.baidu.mapapi): the listener that
 * BMapManager.init takes for network and key errors.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
