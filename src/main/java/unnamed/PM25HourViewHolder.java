/*
 * Caches the three text views of one hourly PM2.5 row along with its adapter.
 */
package unnamed;

import android.widget.TextView;

class PM25HourViewHolder {
	final PM25HourAdapter adapter;
	TextView addressView;
	TextView densityView;
	TextView aqiView;
	
	PM25HourViewHolder(PM25HourAdapter adapter) {
		this.adapter = adapter;
	}
}
