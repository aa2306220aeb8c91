/*
 * Receives geocoding results for ParkingDetailFragment's map and uses that fragment's fields
 * directly. ParkingDetailFragment.showDetail stores detailBean before it starts the geocode, so
 * detailBean is set by the time onGetAddrResult reads it. A successful result places the marker,
 * moves the map there and opens a popup naming the car park and its address. The route, bus, POI,
 * share and suggestion callbacks have empty bodies.
 */
package unnamed;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class DetailSearchListener implements MKSearchListener {
	final ParkingDetailFragment fragment;
	
	DetailSearchListener(ParkingDetailFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// A null result ends the call with no marker or popup.
		if (res == null){
			return;
		}
		// Only error code 0 counts as success; any other code leaves the map unchanged.
		if (error == 0) {
			// 地图移动到该点
			OverlayItem item = new OverlayItem(res.geoPt,"","");
			fragment.overlay.addItem(item);
			fragment.mapController.animateTo(res.geoPt);
			fragment.popName.setText(fragment.detailBean.CarPark+"停车场");
			fragment.popLocation.setText("地址："+fragment.detailBean.Direction);
			fragment.popupOverlay.showPopup(fragment.popView,res.geoPt,32);
			
			// The refresh redraws the map so the new marker and popup appear.
			fragment.mapView.refresh();
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res,
			int error) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res,
			int error) {
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res,
			int error) {
		
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {
		
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type,
			int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int error) {
		
	}
}
