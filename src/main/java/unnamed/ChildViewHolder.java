/*
 * Caches the views of one featured-image grid cell so ImageFeaturedChildAdapter can rebind a
 * recycled cell without finding its views again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {

    final ImageFeaturedChildAdapter owner;

    ImageView imageView;
    TextView votesText;
    ImageView heartImage;
    ImageView tagImage;
    View contentView;

    ChildViewHolder(ImageFeaturedChildAdapter owner) {
        this.owner = owner;
    }
}
