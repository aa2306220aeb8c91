/*
 * Opens ParkingDetailActivity for the row last tapped on the list map and passes that
 * ParkingListData as the "data" extra. The row comes from the fragment's selectedIndex, which
 * ParkingOverlay2.onTap sets.
 */
package unnamed;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;
import com.drarenix.weather.bean.ParkingListData;
import com.drarenix.weather.parking.ParkingDetailActivity;

class ParkingPopupClickListener implements PopupClickListener {
	final ParkingMapFragment fragment;
	
	ParkingPopupClickListener(ParkingMapFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClickedPopup(int index) {
		// Nothing opens before a list has been shown.
		if(fragment.listBean!=null){
			ParkingListData listData = (ParkingListData) fragment.listBean.list.get(fragment.selectedIndex);
			Intent intent = new Intent(fragment.getActivity(),ParkingDetailActivity.class);
			intent.putExtra("data", listData);
			fragment.startActivity(intent);
		}
	}
}
