/*
 * Holds the widgets of one news_list_item row for NewsListAdapter3, filled once at inflation and
 * reused on recycling.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder4
{
	final NewsListAdapter3 adapter;
	View container;
	ImageView thumbImage;
	ImageView topicTagImage;
	TextView titleText;
	TextView contentText;

	NewsViewHolder4(NewsListAdapter3 adapter)
	{
		this.adapter = adapter;
	}
}
