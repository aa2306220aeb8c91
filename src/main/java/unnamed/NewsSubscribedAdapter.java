/*
 * Lists the channels the user has subscribed to, backed by a channel list bean read from a cache
 * file. Adding or removing a channel writes the whole list back to that file and refreshes the
 * rows, so the saved list follows every change. Each row's unsubscribe view carries its position
 * as a tag and shares one click listener, which the page uses to move the channel to the other
 * list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsChannelData;
import com.drarenix.weather.bean.NewsChannelListBean;

public class NewsSubscribedAdapter extends BaseAdapter {

	Context context;

	NewsChannelListBean channelBean;

	OnClickListener clickListener;

	public NewsSubscribedAdapter(Context context,
			NewsChannelListBean channelBean, OnClickListener listener) {
		this.context = context;
		this.channelBean = channelBean;
		this.clickListener = listener;
	}

	/**
	 * Removes and returns the channel at the given index; the index comes from the row tag set in
	 * getView.
	 */
	public NewsChannelData removeChannel(int position) {

		NewsChannelData data = (NewsChannelData) channelBean.list.remove(position);
		channelBean.save("/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4");

		notifyDataSetChanged();
		return data;
	}

	public void addChannel(NewsChannelData data) {
		// A missing cache leaves the bean null, so the first add creates an empty bean before
		// appending.
		if (channelBean == null) {
			channelBean = new NewsChannelListBean();
		}
		channelBean.list.add(data);
		channelBean.save("/data/data/com.drarenix.weather/newsSubscriphannel2.drarenix4");
		notifyDataSetChanged();
	}

	public NewsChannelData getChannel(int position) {

		return (NewsChannelData) channelBean.list.get(position);
	}

	@Override
	public int getCount() {

		// A null bean counts as zero rows, so the list shows empty until a channel is added.
		return channelBean == null ? 0 : channelBean.list.size();
	}

	@Override
	public Object getItem(int position) {

		return getChannel(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SubscribedViewHolder holder = null;
		if (convertView == null) {
			holder = new SubscribedViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscrip_info_news_had_list_item, null);
			holder.channelImage = (ImageView) convertView
					.findViewById(R.id.subscrip_info_news_had_list_image);
			holder.unsubscribeView = convertView
					.findViewById(R.id.subscrip_info_news_had_list_unsubsc_view);
			holder.unsubscribeView.setOnClickListener(clickListener);
			holder.channelText = (TextView) convertView
					.findViewById(R.id.subscrip_info_news_had_list_text);
			convertView.setTag(holder);
		} else {
			holder = (SubscribedViewHolder) convertView.getTag();
		}

		NewsChannelData data = getChannel(position);

		// The position tag is set on every bind, not only on inflation, because a recycled row may
		// now show a different index.
		holder.unsubscribeView.setTag(position);
		holder.channelText.setText(data.title);
		// Falls back to the default icon until ImageCache holds the bitmap for this channel's
		// image URL.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(
				getChannel(position).imgurl2);
		if (bitmap != null) {
			holder.channelImage.setImageBitmap(bitmap);
		} else {
			holder.channelImage.setImageResource(R.drawable.ic_news_default);
		}

		return convertView;
	}

}
