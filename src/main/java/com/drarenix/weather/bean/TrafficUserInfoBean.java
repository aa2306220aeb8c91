/*
 * Holds one user's traffic query input, with the same fields as TrafficRecordData and the path of
 * its cache file; it has no parser.
 */
package com.drarenix.weather.bean;

public class TrafficUserInfoBean extends BaseBean {

	public static final String TRAFFIC_USER_INFO_FILECACHE = "/data/data/com.drarenix.weather/trafficInfo.drarenix2";
	public int carTypeId;
	public String carType;
	public String carNumLan = "闽";
	public String carNum;
	public String carCode;
	public int cityCodeId;
	public String cityCode;
}
