/*
 * Carries the coordinate pair cLat and cLon, set by the constructor, with FILE_CACHE_LOGIN as its
 * cache path constant.
 */
package com.drarenix.weather.bean;

import java.io.Serializable;

public class ParkingMapPoiBean extends BaseBean implements Serializable {

	public static final String FILE_CACHE_LOGIN = "/data/data/com.drarenix.weather/parkingMapPoi";


	public double cLat;
	public double cLon;
	

	public ParkingMapPoiBean(double cLat, double cLon ) {
		super();
		this.cLat = cLat;
		this.cLon = cLon;
	}

}
