package unnamed;

import android.view.View;
import android.widget.ImageView;

class BackgroundGridHolder
{
    final BackgroundGridAdapter adapter;

    BackgroundGridHolder(BackgroundGridAdapter backgroundgridadapter)
    {
        adapter = backgroundgridadapter;
    }

    ImageView imageView;
    ImageView tagView;
    View itemView;
}
