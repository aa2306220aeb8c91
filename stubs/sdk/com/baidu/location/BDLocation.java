/*
 * Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one location fix, as
 * LocationClient builds it from its setting (coordinates, city and district; radius and
 * direction 0).
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;
	private final String district;

	public BDLocation(double latitude, double longitude, String city, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return 0;
	}

	public float getDerect() {
		return 0;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAddrStr() {
		return city + district;
	}
}
