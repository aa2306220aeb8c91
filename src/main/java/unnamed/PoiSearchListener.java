/*
 * Handles POI search results for ParkingMapFragment. A successful search adds its first POI to the
 * parking overlay as a marker titled with its address. When no POI is found but cities are listed,
 * a toast names those cities; an error or a null result shows a not-found toast. POI detail
 * searches only report success or failure in a toast.
 */
package unnamed;

import android.widget.Toast;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

class PoiSearchListener implements MKSearchListener {
	final ParkingMapFragment fragment;
	
	PoiSearchListener(ParkingMapFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo addrInfo, int error) {
		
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
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		// A non-zero error or a null result returns after the toast, leaving the map as it was.
		if (error != 0 || res == null) {
			Toast.makeText(fragment.getActivity(), "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			return;
		} else {
			if (res.getCurrentNumPois() > 0) {
				// 将地点以覆盖物形式添加到地图上
				fragment.popupOverlay.hidePop();
				// Only the first POI is kept, even when several are returned.
				MKPoiInfo poi = res.getAllPoi().get(0);
				OverlayItem item = new OverlayItem(poi.pt, poi.address,"");
				fragment.overlay.addItem(item);
				fragment.mapView.refresh();
			} else if (res.getCityListNum() > 0) {
				String strInfo = "在";
				// Each city is followed by a comma, so cities A and B give 在A,B,找到结果.
				for (int i = 0; i < res.getCityListNum(); i++) {
					strInfo += res.getCityListInfo(i).city;
					strInfo += ",";
				}
				strInfo += "找到结果";
				Toast.makeText(fragment.getActivity(), strInfo, Toast.LENGTH_LONG).show();
			}
		}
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
