/*
 * While a finger is on the map, asks the detail activity's scroll view not to intercept touches,
 * so map drags are not taken as page scrolls; on release, interception is allowed again.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.drarenix.weather.parking.ParkingDetailActivity;

class DetailTouchListener implements View.OnTouchListener {
	final ParkingDetailFragment fragment;
	
	DetailTouchListener(ParkingDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_UP){
			((ParkingDetailActivity)fragment.getActivity()).scrollView.requestDisallowInterceptTouchEvent(false);
		} else {
			((ParkingDetailActivity)fragment.getActivity()).scrollView.requestDisallowInterceptTouchEvent(true);
		}
		
		// Returning false lets the map view still handle the event itself.
		return false;
	}

}
