/*
 * Holds the single grid view of an expandable-list child row so the row can be reused.
 */
package unnamed;

import com.drarenix.weather.widget.ScrollGridView;

/**
 * 美图精选子 ViewHolder
 */
class ExpandChildHolder {

    final ImageFeaturedExpandAdapter owner;
    ScrollGridView gridView;

    ExpandChildHolder(ImageFeaturedExpandAdapter owner) {
        this.owner = owner;
    }
}
