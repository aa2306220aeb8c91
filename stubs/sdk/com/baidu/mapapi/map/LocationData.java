/*
 * Stand-in for the Baidu map SDK's LocationData (com.baidu.mapapi.map): the location that a
 * MyLocationOverlay shows.
 */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
