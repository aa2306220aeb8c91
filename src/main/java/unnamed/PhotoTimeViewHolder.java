/*
 * Caches the title, check box and content view of one period row, so PhotoTimeAdapter looks them
 * up only at inflation.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class PhotoTimeViewHolder {
	
	final PhotoTimeAdapter outer;
	
	PhotoTimeViewHolder(PhotoTimeAdapter adapter){
		outer = adapter;
	}
	TextView titleView;
	CheckBox checkBox;
	View contentView;
}
