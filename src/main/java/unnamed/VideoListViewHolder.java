/*
 * Caches the label and clickable content view of a TrafficRecordAdapter row; it is kept as the row
 * view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class VideoListViewHolder {
    final TrafficRecordAdapter adapter;
    
    TextView textView;
    View contentView;
    
    VideoListViewHolder(TrafficRecordAdapter adapter) {
        this.adapter = adapter;
    }
}
