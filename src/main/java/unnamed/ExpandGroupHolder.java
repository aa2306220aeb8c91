/*
 * Holds the date and issue-number text views of a group header row so the row can be reused.
 */
package unnamed;

import android.widget.TextView;

/**
 * 美图精选 父 ViewHolder
 */
class ExpandGroupHolder {

    final ImageFeaturedExpandAdapter owner;

    TextView dateText;
    TextView phaseText;

    ExpandGroupHolder(ImageFeaturedExpandAdapter owner) {
        this.owner = owner;
    }
}
