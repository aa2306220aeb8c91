/*
 * Map overlay of parking markers. Tapping a marker records it as the activity's selected item,
 * which MapPopupClickListener later moves or updates, and opens the activity's popup view at that
 * marker. Tapping anywhere else hides the popup and removes the overlay button view.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.weather.parking.MapDetailActivity;

public class ParkingOverlay  extends ItemizedOverlay {
    final MapDetailActivity activity;

    public ParkingOverlay(MapDetailActivity activity,Drawable marker, MapView mapView) {
        super(marker, mapView);
        this.activity = activity;
    }
    @Override
    public boolean onTap(int index) {
        // The index comes from the overlay itself, so it matches an item added by
        // MapPoiSearchListener.
        OverlayItem item = getItem(index);
        MapDetailActivity.setSelectedItem(activity, item);
        MapDetailActivity.getPopupOverlay(activity).showPopup(MapDetailActivity.getPopView(activity),
                item.getPoint(),
                32);
        // Returning true marks the marker tap as handled.
        return true;
    }
    @Override
    public boolean onTap(GeoPoint pt, MapView mMapView) {
        // The null check guards against map taps arriving before the activity has a popup overlay.
        if (MapDetailActivity.getPopupOverlay(activity)!= null) {
            MapDetailActivity.getPopupOverlay(activity).hidePop();
            mMapView.removeView(MapDetailActivity.getOverlayButton(activity));
        }
        // Returning false leaves the tap unconsumed, so the map can still handle it.
        return false;
    }
}
