/*
 * Marker layer for the single car park on the detail map; ParkingDetailFragment creates it and
 * DetailSearchListener adds the geocoded point.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 停车场覆盖层
 *
 */
public class DetailOverlay extends ItemizedOverlay {
	final ParkingDetailFragment fragment;
	
	public DetailOverlay(ParkingDetailFragment fragment,Drawable drawable, MapView mapView) {
		super(drawable, mapView);
		this.fragment = fragment;
	}

	/**
	 * Returning true reports a marker tap as handled.
	 */
	@Override
	public boolean onTap(int index) {
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
