/*
 * Stand-in for the Baidu map SDK's MKSearch (com.baidu.mapapi.search), with only the members the
 * app calls. There is no search server here: the answers are computed from the query and reach
 * the listener on the main thread, as the SDK's do. geocode(address, city) answers
 * onGetAddrResult with a point near the city centre (24.479833, 118.089425) that follows from
 * city and address (the same address gives the same point); poiSearchInCity(city, key) answers
 * onGetPoiResult (type TYPE_POI_LIST) with one POI named key at "city key" and the point of
 * geocode(key, city). An empty address or key answers null with ERROR_RESULT_NOT_FOUND.
 */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
	public static final int TYPE_POI_LIST = 11;
	public static final int ERROR_RESULT_NOT_FOUND = 100;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	static GeoPoint point(String city, String address) {
		int h = (city + "/" + address).hashCode();
		return new GeoPoint(24479833 + (h % 50000), 118089425 + ((h >> 16) % 50000));
	}

	public int geocode(final String address, final String city) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (address == null || address.length() == 0) {
					listener.onGetAddrResult(null, ERROR_RESULT_NOT_FOUND);
				} else {
					MKAddrInfo info = new MKAddrInfo();
					info.strAddr = address;
					info.geoPt = point(city, address);
					listener.onGetAddrResult(info, 0);
				}
			}
		});
		return 0;
	}

	public int poiSearchInCity(final String city, final String key) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (key == null || key.length() == 0) {
					listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_RESULT_NOT_FOUND);
				} else {
					MKPoiInfo poi = new MKPoiInfo();
					poi.name = key;
					poi.city = city;
					poi.address = city + " " + key;
					poi.pt = point(city, key);
					MKPoiResult result = new MKPoiResult();
					result.getAllPoi().add(poi);
					listener.onGetPoiResult(result, TYPE_POI_LIST, 0);
				}
			}
		});
		return 0;
	}

	public void destory() {
		handler.removeCallbacksAndMessages(null);
	}
}
