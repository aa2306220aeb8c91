/*
 * Stand-in for the Baidu map SDK's MyLocationOverlay (com.baidu.mapapi.map): it keeps the
 * location it is given (getMyLocation) and draws nothing.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void setMarker(Drawable marker) {
	}

	public boolean enableCompass() {
		return true;
	}
}
