/*
 * Stand-in for the Baidu map SDK's ItemizedOverlay (com.baidu.mapapi.map): the markers of one
 * overlay, kept in a list (getAllItem) and drawn nowhere. A tap on a marker is the SDK's call of
 * onTap(index); a tap elsewhere on the map, onTap(point, mapView).
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay extends Overlay {
	private final List<OverlayItem> items = new ArrayList<OverlayItem>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void addItem(List<OverlayItem> list) {
		items.addAll(list);
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public ArrayList<OverlayItem> getAllItem() {
		return new ArrayList<OverlayItem>(items);
	}

	public boolean updateItem(OverlayItem item) {
		return items.contains(item);
	}

	public boolean removeAll() {
		items.clear();
		return true;
	}

	public boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
