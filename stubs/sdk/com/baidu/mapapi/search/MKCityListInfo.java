/*
 * Stand-in for the Baidu map SDK's MKCityListInfo (com.baidu.mapapi.search): a city where a POI
 * search found results.
 */
package com.baidu.mapapi.search;

public class MKCityListInfo {
	public String city;
	public int num;
}
