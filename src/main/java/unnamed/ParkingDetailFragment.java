/*
 * Shows one car park on a map inside ParkingDetailActivity. onCreateView inflates the layout once,
 * and initMapView builds the map, the marker overlay, the popup view and the geocoder. showDetail
 * then geocodes the car park's address, and DetailSearchListener uses detailBean, overlay and the
 * popup fields to place the marker and popup. The map view follows the fragment's pause, resume,
 * save and destroy callbacks.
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

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapView.LayoutParams;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingDetailBean;

import java.util.ArrayList;

public class ParkingDetailFragment extends Fragment {

	MapView mapView=null;
	MapController mapController=null;
	
	ParkingDetailBean detailBean;
	DetailOverlay overlay = null;
	PopupOverlay popupOverlay = null;
	private ArrayList itemLists = null;
	private TextView popText = null;
	private View viewCache1 = null;
	private View viewCache2 = null;
	private View viewCache3 = null;
	private View viewCache4 = null;
	private Button cachedButton = null;
	private LayoutParams layoutParam = null;
	private OverlayItem cacheSelectedItem;
	private boolean spaceState = true;
	private MKSearch search = null;
	private View rootView;
	View popView;
	TextView popName;
	TextView popLocation;

	PopupClickListener popupClickListener = new DetailPopupClickListener(this);

	@Override
	public void onAttach(Activity activity) {
		// The shared map manager on BaseApp is created here if absent, because initMapView later
		// initialises MKSearch with it.
		BaseApp app = (BaseApp)getActivity().getApplication();
		if(app.mapManager==null){
			app.initMapManager();
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and initialised only once per fragment instance; later calls reuse
		// it, so the map and its overlays are kept.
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
		// mapView is set in initMapView, so these lifecycle callbacks expect onCreateView to have
		// run first.
		mapView.destroy();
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
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	public void initMapView() {
		BaseApp app = (BaseApp)getActivity().getApplication();
		mapView = (MapView)rootView.findViewById(R.id.paking_mapview);
		
		mapController = mapView.getController();
		mapController.enableClick(true);
		mapController.setZoom(13.0f);
		mapView.setBuiltInZoomControls(true);
		// DetailTouchListener keeps the enclosing scroll view from taking drags made on the map.
		mapView.setOnTouchListener(new DetailTouchListener(this));

		// The start centre is given in degrees scaled by 1E6 into GeoPoint's integers: 24.493966
		// becomes 24493966 and 118.143555 becomes 118143555.
		GeoPoint p = new GeoPoint((int) (24.493966 * 1E6), (int) (118.143555 * 1E6));
		mapController.setCenter(p);

		overlay = new DetailOverlay(this, getResources().getDrawable(R.drawable.ic_paking_p), mapView);
		mapView.getOverlays().add(overlay);
		
		popView = getActivity().getLayoutInflater().inflate(R.layout.paking_pop_view_text,
				null);
		popName=(TextView) popView.findViewById(R.id.parking_pop_name);
		popLocation=(TextView) popView.findViewById(R.id.parking_pop_location);
		popupOverlay = new PopupOverlay(mapView, popupClickListener);
		
		search = new MKSearch();
		// Geocode results arrive in DetailSearchListener, which needs overlay, popView, popName
		// and popLocation to be set before the first result.
		search.init(app.mapManager, new DetailSearchListener(this));
	}

	/**
	 * Requires initMapView to have run, since search is created there; the bean is stored first
	 * because DetailSearchListener reads its CarPark and Direction when the result arrives.
	 */
	public void showDetail(ParkingDetailBean bean) {
		detailBean = bean;
		search.geocode(detailBean.Direction, "厦门"); 
	}
}
