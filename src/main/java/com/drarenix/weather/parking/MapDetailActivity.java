/*
 * Shows a Baidu map for parking search. onCreate prepares the map manager and a location client
 * reporting every 1000 ms to MapLocationListener. It then adds a location overlay and a POI
 * search, and starts a keyword request and an empty-keyword parking search whose results return to
 * ParkingMapHandler. The static accessors let those listener and handler classes read and replace
 * the map, overlay, popup and selection state held here. clearOverlay saves the overlay items
 * before removing them, and resetOverlay puts them back. The map view is driven through the
 * activity's pause, resume, destroy and instance-state callbacks.
 */
package com.drarenix.weather.parking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingKeyWordBean;
import com.drarenix.weather.bean.ParkingListBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.LoadingDialog;
import unnamed.MapLocationListener;
import unnamed.MapPoiSearchListener;
import unnamed.MapPopupClickListener;
import unnamed.ParkingMapHandler;
import unnamed.ParkingOverlay;
import unnamed.JsonRequestThread;

public class MapDetailActivity extends Activity implements View.OnClickListener {

	/**
	 * Static accessors and setters expose private map state to the listener, handler and overlay
	 * classes that receive this activity.
	 */
	public static LoadingDialog getLoadingDialog(MapDetailActivity a) {
		return a.loadingDialog;
	}

	public static void setSelectedItem(MapDetailActivity a, OverlayItem i) {
		a.selectedItem = i;
	}

	public static void setOverlay(MapDetailActivity a, ParkingOverlay o) {
		a.overlay = o;
	}

	public static void setFirstLocate(MapDetailActivity a, boolean v) {
		a.firstLocate = v;
	}

	public static MKSearch getMkSearch(MapDetailActivity a) {
		return a.mkSearch;
	}

	public static PopupOverlay getPopupOverlay(MapDetailActivity a) {
		return a.popupOverlay;
	}

	public static OverlayItem getSelectedItem(MapDetailActivity a) {
		return a.selectedItem;
	}

	public static ParkingOverlay getOverlay(MapDetailActivity a) {
		return a.overlay;
	}

	public static MapView getMapView(MapDetailActivity a) {
		return a.mapView;
	}

	public static MyLocationOverlay getLocationOverlay(MapDetailActivity a) {
		return a.myLocationOverlay;
	}

	public static boolean isFirstLocate(MapDetailActivity a) {
		return a.firstLocate;
	}

	public static MapController getMapController(MapDetailActivity a) {
		return a.mapController;
	}

	public static View getPopView(MapDetailActivity a) {
		return a.popView;
	}

	public static Button getOverlayButton(MapDetailActivity a) {
		return a.overlayButton;
	}

	private LocationClient mLocationClient;
	private MapView mapView = null;
	private MapController mapController = null;
	private ParkingOverlay overlay = null;
	private PopupOverlay popupOverlay = null;
	private ArrayList overlayItems = null;
	private TextView tipText = null;
	private View view1 = null;
	private View view2 = null;
	private View view3 = null;
	private View view4 = null;
	private Button overlayButton = null;
	private MapView.LayoutParams layoutParams = null;
	private OverlayItem selectedItem = null;
	private MyLocationOverlay myLocationOverlay;
	private EditText searchEdit;
	private View popView;
	private LoadingDialog loadingDialog;

	double presetLng1 = 116.400244;
	double presetLat1 = 39.963175;

	double presetLng2 = 116.369199;
	double presetLat2 = 39.942821;

	double presetLng3 = 116.425541;
	double presetLat3 = 39.939723;

	double presetLng4 = 116.401394;
	double presetLat4 = 39.906965;

	private double presetLng5 = 116.380338;
	private double presetLat5 = 39.923500;

	private double presetLng6 = 116.414977;
	private double presetLat6 = 39.947246;

	/**
	 * The same object is handed to the location overlay in addLocationOverlay, so updates written
	 * into it show on that overlay.
	 */
	public LocationData locationData = null;
	public MapLocationListener locationListener = new MapLocationListener(this);
	/**
	 * Starts true and is read and changed only through isFirstLocate and setFirstLocate.
	 */
	private boolean firstLocate = true;

	private MKSearch mkSearch = null;

	/**
	 * Must run before loadKeywords, which shows the dialog created here; onCreate keeps that
	 * order.
	 */
	public void initSearchView() {
		loadingDialog = new LoadingDialog(this);
		findViewById(R.id.paking_search_image).setOnClickListener(this);
		searchEdit = (EditText) findViewById(R.id.paking_search_edit);
	}

	Handler handler = new ParkingMapHandler(this);

	/**
	 * Parameters are a list of name/value maps: percount 10, the keyword, and page 1. Appending ""
	 * turns a null keyword into the text "null", while onCreate passes "" to search everything.
	 * The result goes to handler with code 23.
	 */
	public void searchParking(String keyword) {
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> countPara = new HashMap<String, String>();
		countPara.put("name", "percount");
		countPara.put("value", "10");
		params.add(countPara);

		HashMap<String, String> keyPara = new HashMap<String, String>();
		keyPara.put("name", "keyword");
		keyPara.put("value", keyword + "");
		params.add(keyPara);

		HashMap<String, String> keyPara3 = new HashMap<String, String>();
		keyPara3.put("name", "page");
		keyPara3.put("value", 1 + "");
		params.add(keyPara3);

		new JsonRequestThread(this, ParkingListBean.class, "http://203.0.113.10:8030/wxxm/parking_list.json",
				params, handler, 23).start();

	}

	/**
	 * Shows the loading dialog and asks the same endpoint with isonlytitle=1, with the result
	 * arriving at handler with code 21.
	 */
	public void loadKeywords() {
		loadingDialog.show();
		ArrayList<HashMap<String, String>> params = new ArrayList<HashMap<String, String>>();
		@SuppressWarnings("unused")
		HashMap<String, String> countPara = new HashMap<String, String>();
		HashMap<String, String> keyPara3 = new HashMap<String, String>();
		keyPara3.put("name", "isonlytitle");
		keyPara3.put("value", 1 + "");
		params.add(keyPara3);
		new JsonRequestThread(this, ParkingKeyWordBean.class, "http://203.0.113.10:8030/wxxm/parking_list.json",
				params, handler, 21).start();
	}

	/**
	 * Needs mapView and locationData to exist, which onCreate creates before calling it. The
	 * marker overlay is appended to the map's overlays and the compass is enabled before the
	 * refresh.
	 */
	public void addLocationOverlay() {
		myLocationOverlay = new MyLocationOverlay(mapView);

		myLocationOverlay.setData(locationData);
		myLocationOverlay.setMarker(getResources().getDrawable(
				R.drawable.ic_paking_location));
		mapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mapView.refresh();
	}

	/**
	 * Requires overlay to have been set through setOverlay. The items are saved in overlayItems
	 * first so resetOverlay can re-add them. The popup, if created, is hidden, and the overlay
	 * button is removed from the map.
	 */
	public void clearOverlay(View view) {
		// Kept for resetOverlay.
		overlayItems = overlay.getAllItem();
		overlay.removeAll();
		if (popupOverlay != null) {
			popupOverlay.hidePop();
		}
		mapView.removeView(overlayButton);
		mapView.refresh();
	}

	PopupClickListener popupListener = new MapPopupClickListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApp app = (BaseApp) this.getApplication();

		// The map manager is created before the layout containing the MapView is inflated.
		if (app.mapManager == null) {
			app.initMapManager();
		}
		setContentView(R.layout.parking_map_detail_activity);
		mapView = (MapView) findViewById(R.id.paking_mapview);

		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(14);
		mapView.setBuiltInZoomControls(true);

		mLocationClient = new LocationClient(this);
		locationData = new LocationData();

		mLocationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Coordinates come in bd09ll, and a 1000 ms scan span asks for a location fix every
		// second.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.start();

		// 定位图层初始化
		addLocationOverlay();

		mkSearch = new MKSearch();
		// The POI search is bound to the shared map manager, and its results go to
		// MapPoiSearchListener.
		mkSearch.init(app.mapManager, new MapPoiSearchListener(this));

		initSearchView();

		loadKeywords();
		searchParking("");

		// 构造自定义View
		popView = LayoutInflater.from(this).inflate(R.layout.paking_pop_view,
				null);
		// 创建一个popupoverlay
		popupOverlay = new PopupOverlay(mapView, popupListener);
	}

	/**
	 * Re-adds the items saved by clearOverlay; before any clearOverlay call overlayItems is still
	 * null.
	 */
	public void resetOverlay(View view) {
		overlay.addItem(overlayItems);
		mapView.refresh();
	}

	@Override
	protected void onDestroy() {
		// The listener is unregistered and the client stopped before the map view is destroyed.
		if (mLocationClient != null) {
			mLocationClient.unRegisterLocationListener(locationListener);
			mLocationClient.stop();
		}
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

}
