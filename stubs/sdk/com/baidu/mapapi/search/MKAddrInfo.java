/*
 * Stand-in for the Baidu map SDK's MKAddrInfo (com.baidu.mapapi.search): a geocode answer, the
 * address and its point.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
	public String strAddr;
	public GeoPoint geoPt;
}
