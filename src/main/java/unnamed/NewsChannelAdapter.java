/*
 * Adapter for the sliding menu's list of news channels. Each row shows a channel title and its
 * icon from ImageCache, or a default icon when none is cached. The row at selectedIndex is
 * highlighted with a visible tag, bright text and a tinted background. Rows are reused through a
 * NewsChannelViewHolder in the tag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsChannelListBean;

public class NewsChannelAdapter extends BaseAdapter {
	public Context context;
	NewsChannelListBean channelList;
	/**
	 * Stored by the constructor but not attached to any view here.
	 */
	android.view.View.OnClickListener clickListener;
	/**
	 * Starts at 0, so the first channel is highlighted until setSelectedIndex is called.
	 */
	int selectedIndex = 0;

	public NewsChannelAdapter(Context context,
			NewsChannelListBean channelList,
			android.view.View.OnClickListener clickListener) {

		this.context = context;
		this.channelList = channelList;
		this.clickListener = clickListener;
	}

	/**
	 * Negative indexes are ignored, so -1 keeps the previous selection. The list redraws only when
	 * notifyDataSetChanged is called.
	 */
	public void setSelectedIndex(int index) {
		if (index >= 0)
			selectedIndex = index;
	}

	/**
	 * The cast assumes every element is a NewsChannelData.
	 */
	public NewsChannelData getChannel(int i) {
		return (NewsChannelData) channelList.list.get(i);
	}

	@Override
	public int getCount() {
		return channelList.list.size();
	}

	@Override
	public Object getItem(int i) {
		return getChannel(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		NewsChannelViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new NewsChannelViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.sliding_menu_list_item, null);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.sliding_menu_list_image);
			viewHolder.contentView = convertView.findViewById(R.id.sliding_menu_list_content_view);
			viewHolder.title = (TextView) convertView.findViewById(R.id.sliding_menu_list_text);
			viewHolder.tagView = (ImageView) convertView.findViewById(R.id.sliding_menu_list_tag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsChannelViewHolder) convertView.getTag();
		}
		final NewsChannelData data = getChannel(i);
		viewHolder.title.setText(data.title);
		// A cache miss shows the default icon, and the row shows the real icon when it is drawn
		// again after caching.
		Bitmap b = ImageCache.getInstance().getBitmap(getChannel(i).imgurl);
		if (b != null) {
			viewHolder.icon.setImageBitmap(b);
		} else {
			viewHolder.icon.setImageResource(R.drawable.ic_news_default_focus);
		}
		// Both branches set tag, text color and background, so a recycled row drops its old
		// highlight.
		if (i == selectedIndex) {
			viewHolder.tagView.setVisibility(View.VISIBLE);
			viewHolder.title.setTextColor(Color.parseColor("#ffffff"));
			viewHolder.contentView.setBackgroundColor(Color.parseColor("#b23279d9"));
		} else {
			viewHolder.tagView.setVisibility(View.INVISIBLE);
			viewHolder.title.setTextColor(Color.parseColor("#e0ffffff"));
			viewHolder.contentView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}
