/*
 * Holds the image, tag and clickable views of one grid cell, so a recycled cell skips repeated
 * findViewById lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class BackgroundGridHolder
{
    final BackgroundGridAdapter adapter;

    BackgroundGridHolder(BackgroundGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    ImageView imageView;
    ImageView tagView;
    View itemView;
}
