/*
 * Holds one image row's ImageView so TrafficResultImageAdapter can reuse it when the row view is
 * recycled.
 */
package unnamed;

import android.widget.ImageView;

class TrafficResultImageViewHolder {
    final TrafficResultImageAdapter adapter;
    
    ImageView imageView;
    
    TrafficResultImageViewHolder(TrafficResultImageAdapter adapter) {
        this.adapter = adapter;
    }
}
