/*
 * Holds the widgets of one news_list_item row for NewsSimpleAdapter, filled once at inflation and
 * reused on recycling.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsSimpleViewHolder
{
    final NewsSimpleAdapter adapter;
    View container;
    ImageView thumbImage;
    ImageView topicTagImage;
    TextView titleText;
    TextView contentText;
    NewsSimpleViewHolder(NewsSimpleAdapter adapter)
    {
        this.adapter = adapter;
    }
}
