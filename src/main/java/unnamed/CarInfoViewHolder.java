/*
 * Caches the name and value TextViews of one car-info row so they are looked up only once.
 */
package unnamed;

import android.widget.TextView;

class CarInfoViewHolder {
    final CarInfoListAdapter adapter;
    
    TextView nameText;
    TextView valueText;
    
    CarInfoViewHolder(CarInfoListAdapter adapter) {
        this.adapter = adapter;
    }
}
