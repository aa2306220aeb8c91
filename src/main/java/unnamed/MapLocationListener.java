/*
 * Receives location fixes from the Baidu location SDK and copies latitude, longitude, accuracy
 * radius and direction into the activity's shared locationData. It then hands that object to the
 * activity's location overlay and refreshes the map. On the first fix only, it also animates the
 * map to the position and clears the first-locate flag, so later fixes update the marker without
 * re-centering. POI callbacks are ignored.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.drarenix.weather.parking.MapDetailActivity;

public class MapLocationListener implements BDLocationListener
{
    final MapDetailActivity activity;

    public MapLocationListener(MapDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location)
    {
        // A null fix is dropped silently, leaving the previous location on the overlay.
        if (location != null)
        {
            this.activity.locationData.latitude = location
                    .getLatitude();
            this.activity.locationData.longitude = location
                    .getLongitude();
            this.activity.locationData.accuracy = location.getRadius();
            this.activity.locationData.direction = location.getDerect();

            MapDetailActivity.getLocationOverlay(activity).setData(this.activity.locationData);
            MapDetailActivity.getMapView(activity).refresh();
            if (MapDetailActivity.isFirstLocate(activity))
            {
                // GeoPoint takes integer microdegrees. For example, latitude 31.5 becomes
                // 31500000, and the cast drops any fraction past the sixth decimal.
                MapDetailActivity
                        .getMapController(activity)
                        .animateTo(
                                new GeoPoint(
                                        (int) (MapLocationListener.this.activity.locationData.latitude * 1e6), 
                                        (int) (MapLocationListener.this.activity.locationData.longitude * 1e6)
                                        )
                        );
                MapDetailActivity.setFirstLocate(activity,false);
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation location)
    {
    }
}
