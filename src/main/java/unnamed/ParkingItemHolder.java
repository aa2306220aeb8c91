/*
 * Caches one parking row's child views so the list adapter looks them up once per inflated row and
 * reuses them when the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drarenix.weather.widget.MyProgressBar;

class ParkingItemHolder {

	final ParkingListAdapter adapter;

	/** 停车场名称 */
	TextView nameText;

	/** 停车场数据 */
	TextView dataText;

	/**
	 * The clickable area of the row; the adapter tags it with that row's data for the click
	 * listener.
	 */
	View contentView;

	MyProgressBar progressBar;
	View layoutView;

	ParkingItemHolder(ParkingListAdapter adapter) {
		this.adapter = adapter;
	}
}
