/*
 * Stand-in for the Baidu map SDK's MapController (com.baidu.mapapi.map): it sets the centre and
 * zoom that its MapView keeps (getMapCenter, getZoomLevel); animateTo moves at once.
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enable) {
	}

	public float setZoom(float zoom) {
		mapView.zoom = zoom;
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
	}
}
