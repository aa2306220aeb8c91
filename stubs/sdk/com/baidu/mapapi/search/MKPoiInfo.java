/*
 * Stand-in for the Baidu map SDK's MKPoiInfo (com.baidu.mapapi.search): one POI of a search
 * answer.
 */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public String address;
	public String city;
	public GeoPoint pt;
}
