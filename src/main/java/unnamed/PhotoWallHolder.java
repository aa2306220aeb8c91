/*
 * Caches the views of one photo-wall grid cell so PhotoWallAdapter can rebind a reused cell
 * without finding its views again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PhotoWallHolder {

    final PhotoWallAdapter owner;

    ImageView imageView;

    TextView dateText;
    TextView countText;
    ImageView heartImage;
    View contentView;
    View voteView;

    PhotoWallHolder(PhotoWallAdapter owner) {
        this.owner = owner;
    }
}
