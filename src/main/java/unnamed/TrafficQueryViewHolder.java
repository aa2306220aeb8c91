/*
 * Caches one query row's checkbox, label and clickable content view; it is stored as the row's tag
 * so recycled rows are rebound without lookups.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class TrafficQueryViewHolder {
    final TrafficQueryListAdapter adapter;
    
    CheckBox checkBox;
    TextView textView;
    View contentView;
    
    TrafficQueryViewHolder(TrafficQueryListAdapter adapter) {
        this.adapter = adapter;
    }
}
