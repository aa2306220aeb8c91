/*
 * Handles clicks on the map popup that ParkingOverlay.onTap shows for its selected item. Index 0
 * hides the popup, moves the selected item and pushes the change to the overlay. Index 2 pushes
 * the item to the overlay unchanged. Any other index does nothing.
 */
package unnamed;

import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.weather.parking.MapDetailActivity;

public class MapPopupClickListener implements PopupClickListener
{
    final MapDetailActivity activity;
    public MapPopupClickListener(MapDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClickedPopup(int index){
        if (index == 0) {      
            // 更新并移动至新位置    
           
           MapDetailActivity.getPopupOverlay(activity).hidePop();
           // Adds 5000 microdegrees (0.005°) to each axis; for example, latitude 24480000 becomes
           // 24485000. It relies on onTap having set a selected item first.
           GeoPoint p = new GeoPoint(MapDetailActivity.getSelectedItem(activity).getPoint().getLatitudeE6() + 5000, MapDetailActivity.getSelectedItem(activity).getPoint().getLongitudeE6() + 5000);
           MapDetailActivity.getSelectedItem(activity).setGeoPoint(p);
           MapDetailActivity.getOverlay(activity).updateItem(MapDetailActivity.getSelectedItem(activity));
           MapDetailActivity.getMapView(activity).refresh();    
       } else if(index == 2){
           MapDetailActivity.getOverlay(activity).updateItem(MapDetailActivity.getSelectedItem(activity));
           MapDetailActivity.getMapView(activity).refresh();    
       }
    }
}
