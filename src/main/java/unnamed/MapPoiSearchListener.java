/*
 * Handles Baidu map search results for the parking map screen; only the POI-list and POI-detail
 * callbacks act, and the rest are empty. A POI list with points replaces the activity's overlay
 * with a fresh ParkingOverlay using the parking marker, adds one item per point, attaches it to
 * the map and refreshes. A result with no points but a city list produces a toast naming those
 * cities. Errors and null results produce a not-found toast.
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
import com.drarenix.weather.R;
import com.drarenix.weather.parking.MapDetailActivity;

import java.util.ArrayList;

public class MapPoiSearchListener implements MKSearchListener
{
    final MapDetailActivity activity;
    
    public MapPoiSearchListener(MapDetailActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onGetAddrResult(MKAddrInfo info, int error)
    {
    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult result, int error)
    {
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error)
    {
    }

    @Override
    public void onGetPoiDetailSearchResult(int type, int error)
    {
        // Only the error code is checked; no detail data is read here, and either outcome only
        // shows a short toast.
        if(error != 0)
            Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(this.activity, "成功，查看详情页面", Toast.LENGTH_SHORT).show();        
    }

    @Override
    public void onGetPoiResult(MKPoiResult result, int type, int error)
    {        
        // The null check comes before any access to result, so a failed search never reaches the
        // POI or city branches.
        if (error != 0 || result == null)
        {
            Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
            return;
        }else if (result.getCurrentNumPois() > 0)
        {
            // The activity's overlay reference is replaced on each successful search.
            // ParkingOverlay taps and MapPopupClickListener read this new overlay from then on.
            MapDetailActivity.setOverlay(this.activity,new ParkingOverlay(activity, activity.getResources().getDrawable(R.drawable.ic_paking_p), MapDetailActivity.getMapView(this.activity)));
            ArrayList list = result.getAllPoi();
            for(int i = 0; i < list.size(); i++){
                MKPoiInfo poi = (MKPoiInfo) list.get(i);
                // Each item carries only the POI's point, with the same fixed title and an empty
                // snippet, so markers are told apart only by position.
                OverlayItem poiItem2 = new OverlayItem(poi.pt, "覆盖物2","");
                MapDetailActivity.getOverlay(this.activity).addItem(poiItem2);
            }
            MapDetailActivity.getMapView(this.activity).getOverlays().add(MapDetailActivity.getOverlay(this.activity));
            MapDetailActivity.getMapView(this.activity).refresh();
            return;
        }else if (result.getCityListNum() > 0)
        {
            String strInfo = "在";
            for(int i = 0; i < result.getCityListNum(); i++)
            {
                strInfo = strInfo + result.getCityListInfo(i).city;
                strInfo = strInfo + ",";
            }
            // Every city is followed by a comma, so cities A and B yield "在" + "A,B," + "找到结果",
            // with the last comma kept.
            strInfo = strInfo + "找到结果";
            Toast.makeText(this.activity, strInfo,Toast.LENGTH_LONG).show();
        }        
    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult result, int type, int error)
    {
    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult result, int error)
    {
    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult result, int error)
    {
    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
    {
    }

}
