/*
 * Drives ParkingMapFragment's one-at-a-time geocoding of the parking list. Each address result
 * adds a marker, increments geocodeIndex and requests the next row's Direction in 厦门, so the chain
 * started by showParkingList walks the list in order until geocodeIndex reaches its size. It
 * shares paused, geocodeIndex, listBean, overlay and search with the fragment. POI detail results
 * only show a toast.
 */
package unnamed;

import android.widget.Toast;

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
import com.drarenix.weather.bean.ParkingListData;

class GeocodeSearchListener implements MKSearchListener {
	final ParkingMapFragment fragment;
	
	GeocodeSearchListener(ParkingMapFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo addrInfo, int iError) {
		if(fragment.paused){
			// While paused, the result is dropped and the same index is requested again, so the
			// chain resumes with no address skipped once onResume clears paused.
			if(fragment.geocodeIndex<fragment.listBean.list.size()){
				fragment.search.geocode(((ParkingListData) fragment.listBean.list.get(fragment.geocodeIndex)).Direction, "厦门");
			}
		} else {
			fragment.popupOverlay.hidePop();
			// An index of -1, which showParkingList sets when appending, skips the marker; the
			// increment below then restarts the chain at index 0.
			if (fragment.geocodeIndex != -1 && addrInfo != null
					&& addrInfo.geoPt != null) {
				OverlayItem item = new OverlayItem(addrInfo.geoPt, "", "");
				fragment.overlay.addItem(item);
			}
			fragment.geocodeIndex++;
			// With three rows the requests go to indices 0, 1 and 2; after the third result
			// geocodeIndex is 3 and no further request is made.
			if(fragment.geocodeIndex<fragment.listBean.list.size()){
				fragment.search.geocode(((ParkingListData) fragment.listBean.list.get(fragment.geocodeIndex)).Direction, "厦门");
			}
			fragment.mapView.refresh();
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
		if(iError!=0){
			Toast.makeText(fragment.getActivity(), "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(fragment.getActivity(), "成功，查看详情页面", Toast.LENGTH_SHORT)
			.show();
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {
		
	}

}
