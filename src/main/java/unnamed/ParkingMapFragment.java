/*
 * Shows the parking list as markers on a map together with the user's live position. initMapView
 * builds the map, a LocationClient polling into MyLocationListener, the location overlay, the
 * ParkingOverlay2 marker layer, a geocoder tied to GeocodeSearchListener, and the popup.
 * showParkingList starts a chain that geocodes one Direction at a time. Tapping a marker opens a
 * popup, and clicking the popup opens the detail screen. The paused flag is cleared in onResume
 * and set in onStop, and it gates both location updates and the geocode chain.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapView.LayoutParams;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.bean.ParkingListData;

import java.util.ArrayList;

public class ParkingMapFragment extends Fragment {

	MapView mapView=null;
	MapController mapController=null;
	
	ParkingListBean listBean;
	ParkingOverlay2 overlay = null;
	PopupOverlay popupOverlay = null;
	private ArrayList itemLists = null;
	private TextView popText = null;
	private View viewCache1 = null;
	private View viewCache2 = null;
	private View viewCache3 = null;
	private View viewCache4 = null;
	Button cachedButton = null;
	private LayoutParams layoutParam = null;
	/**
	 * Set by ParkingOverlay2.onTap; selectedIndex is the list row that ParkingPopupClickListener
	 * opens.
	 */
	OverlayItem selectedItem; 
	int selectedIndex;
	OverlayItem cacheLastItem = null;
	LocationData locationData = null;
	private View rootView; 
	private LocationClient locationClient;
	public MyLocationListener locationListener = new MyLocationListener(this);
	MyLocationOverlay locationOverlay;// 定位图层
	boolean firstLocation = true;// 首次定位
	View popView;
	TextView popName;
	TextView popLocation;
	TextView popNum;
	MKSearch search = null;
	/**
	 * Position in listBean.list of the address being geocoded; -1 marks an appended list whose
	 * next result should add no marker.
	 */
	int geocodeIndex = 0;
	/**
	 * Starts true, so location fixes are ignored and geocode results are re-requested rather than
	 * applied until onResume; onStop sets it back to true.
	 */
	boolean paused = true;
	
	PopupClickListener popupClickListener =new ParkingPopupClickListener(this);
	
	/**
	 * PoiSearchListener adds the first hit of a POI search as a marker.
	 */
	public MKSearchListener searchListener = new PoiSearchListener(this);

	@Override
	public void onAttach(Activity activity) {
		BaseApp app = (BaseApp)getActivity().getApplication();
		if(app.mapManager==null){
			app.initMapManager();
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.parking_detail_fragment, null);
			initMapView();
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，
			// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		mapView.destroy();
		search.destory();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mapView.onResume();
		// Location updates restart on every resume and stop in onStop, in step with the paused
		// flag.
		locationClient.start();
		paused = false;
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onStop() {
		locationClient.stop();
		paused = true;
		super.onStop();
	}

	public void initMapView() {
		BaseApp app = (BaseApp)getActivity().getApplication();
		mapView = (MapView)rootView.findViewById(R.id.paking_mapview);
		
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(13.0f);
		mapView.setBuiltInZoomControls(true);
		// 定位初始化
		locationClient = new LocationClient(getActivity());
		locationData = new LocationData();
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 ms requests a fix about once a second.
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();

		// 集成上面的定位特效
		initLocationOverlay();
		overlay = new ParkingOverlay2(this, getResources().getDrawable(
				R.drawable.ic_paking_p), mapView);
		mapView.getOverlays().add(overlay);

		GeoPoint p = new GeoPoint((int) (24.493966 * 1E6), (int) (118.143555 * 1E6));
		mapController.setCenter(p);

		search = new MKSearch();
		// Every geocode result from this searcher goes to GeocodeSearchListener, which advances
		// geocodeIndex.
		search.init(app.mapManager, new GeocodeSearchListener(this));

		popView = getActivity().getLayoutInflater().inflate(R.layout.paking_pop_view,
				null);
		popName=(TextView) popView.findViewById(R.id.parking_pop_name);
		popLocation=(TextView) popView.findViewById(R.id.parking_pop_location);
		popNum=(TextView) popView.findViewById(R.id.parking_pop_num);
		popupOverlay = new PopupOverlay(mapView, popupClickListener);
	}
	
	/**
	 * Clears the markers and geocodes the list one address at a time, starting at index 0;
	 * GeocodeSearchListener requests each next address. An empty list only clears the markers.
	 */
	public void showParkingList(ParkingListBean bean,boolean append) {
		// Markers are cleared first in every case, including append.
		overlay.removeAll();
		if (bean.list.isEmpty()) {
			// a search with no rows leaves the map without markers
			listBean = bean;
			mapView.refresh();
			return;
		}
		// When appending, a chain still in progress (geocodeIndex below the new size) is
		// redirected by setting -1, and a finished chain is restarted directly. For example, with
		// 5 rows and geocodeIndex 2, the index becomes -1; the pending result then raises it to 0
		// and requests row 0.
		if(append){
			listBean = bean;
			if(geocodeIndex<listBean.list.size()){
				geocodeIndex = -1;
			} else {
				geocodeIndex = 0;
				search.geocode(((ParkingListData) bean.list.get(0)).Direction, "厦门");
			}
		} else {
			listBean = bean;
			geocodeIndex = 0;
			search.geocode(((ParkingListData) bean.list.get(0)).Direction,"厦门");
		}
	}

	public void initLocationOverlay() {
		locationOverlay = new MyLocationOverlay(mapView);
		// locationData is shared: MyLocationListener updates this same object and passes it to
		// setData again on each fix.
		locationOverlay.setData(locationData);
		locationOverlay.setMarker(getResources().getDrawable(
				R.drawable.ic_paking_location));
		mapView.getOverlays().add(locationOverlay);
		locationOverlay.enableCompass();
		mapView.refresh();
	}

}
