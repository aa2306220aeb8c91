/*
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): what
 * LocationClient answers with a location fix.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation location);
}
