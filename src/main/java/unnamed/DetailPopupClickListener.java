/*
 * Popup click listener that ParkingDetailFragment passes to its PopupOverlay, holding a reference
 * back to that fragment.
 */
package unnamed;

import com.baidu.mapapi.map.PopupClickListener;

class DetailPopupClickListener implements PopupClickListener {
	final ParkingDetailFragment fragment;
	
	DetailPopupClickListener(ParkingDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClickedPopup(int index) {
	}
}
