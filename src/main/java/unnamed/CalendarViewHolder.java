/*
 * Caches the title text, check box and clickable content view of one calendar row, so
 * CalendarAdapter skips repeated view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class CalendarViewHolder {

	final CalendarAdapter outer;
	
	CalendarViewHolder(CalendarAdapter adapter){
		outer = adapter;
	}
	TextView titleView;
	CheckBox checkBox;
	View contentView;
}
