/*
 * Holds the row views that PM25AqiDayAdapter looks up once per inflated row, plus a reference back
 * to that adapter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class PM25AqiDayViewHolder {
	final PM25AqiDayAdapter adapter;
	TextView addressView;
	TextView aqiView;
	TextView pollutantView;
	TextView typeView;
	View typeColorView;
	
	PM25AqiDayViewHolder(PM25AqiDayAdapter adapter) {
		this.adapter = adapter;
	}
}
