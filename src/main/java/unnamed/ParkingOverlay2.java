/*
 * Marker layer for ParkingMapFragment's list. The geocode chain adds markers in list order, so a
 * marker index is taken as a row index. Tapping a marker fills and shows the popup for that row
 * and records the selection; tapping the bare map hides the popup.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.weather.bean.ParkingListData;

/**
 * 停车场覆盖层
 *
 */
public class ParkingOverlay2 extends ItemizedOverlay {
	final ParkingMapFragment fragment;
	
	public ParkingOverlay2(ParkingMapFragment fragment,Drawable drawable, MapView mapView) {
		super(drawable, mapView);
		this.fragment = fragment;
	}

	@Override
	public boolean onTap(int i) {
		// An index at or past the list size leaves the popup unchanged but still reports the tap
		// as handled.
		if (i < fragment.listBean.list.size()) {
			ParkingListData listData = (ParkingListData) fragment.listBean.list.get(i);
			fragment.selectedItem = this.getItem(i);
			fragment.cacheLastItem = fragment.selectedItem;
			fragment.popName.setText(listData.CarPark);
			fragment.popLocation.setText(listData.Direction);
			fragment.selectedIndex = i;
			// Shown as ParkingPNum over Lot, for example 12/50.
			fragment.popNum.setText(listData.ParkingPNum + "/" + listData.Lot);
			fragment.popupOverlay.showPopup(fragment.popView, fragment.selectedItem.getPoint(), 32);
		}
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		if (fragment.popupOverlay != null) {
			fragment.popupOverlay.hidePop();
			mapView.removeView(fragment.cachedButton);
		}
		return false;
	}
}
