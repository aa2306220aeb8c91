/*
 * Lists channels not yet subscribed, backed by the fetched or cached channel bean. Unlike the
 * subscribed adapter, it keeps changes in memory only. Rows pass their position to the shared
 * listener through the subscribe view's tag, and a channel moved back is reinserted at the index
 * it had when it left.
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

public class NewsUnsubscribedAdapter extends BaseAdapter {

	Context context;

	NewsChannelListBean channelBean;

	OnClickListener clickListener;

	public NewsUnsubscribedAdapter(Context context,
			NewsChannelListBean channelBean, OnClickListener listener) {
		this.context = context;
		this.channelBean = channelBean;
		this.clickListener = listener;
	}

	public NewsChannelData removeChannel(int position) {

		NewsChannelData data = (NewsChannelData) channelBean.list.remove(position);

		notifyDataSetChanged();
		return data;
	}

	/**
	 * Reinserts at data.position, clamped to the end. With 4 items, position 2 inserts at index 2,
	 * position 4 appends via add(4, data), and position 6 takes the first branch and appends.
	 */
	public void insertChannel(NewsChannelData data) {

		if (data.position > channelBean.list.size()) {
			channelBean.list.add(data);
		} else {
			channelBean.list.add(data.position, data);
		}
		notifyDataSetChanged();
	}

	public NewsChannelData getChannel(int position) {

		return (NewsChannelData) channelBean.list.get(position);
	}

	@Override
	public int getCount() {

		// Expects a non-null bean; the page only builds this adapter from a bean the handler has
		// checked.
		return channelBean.list.size();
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

		UnsubscribedViewHolder holder = null;
		if (convertView == null) {
			holder = new UnsubscribedViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscrip_info_news_not_list_item, null);
			holder.channelImage = (ImageView) convertView
					.findViewById(R.id.subscrip_info_news_not_list_image);
			holder.subscribeView = convertView
					.findViewById(R.id.subscrip_info_news_not_list_subsc_view);
			holder.subscribeView.setOnClickListener(clickListener);
			holder.channelText = (TextView) convertView
					.findViewById(R.id.subscrip_info_news_not_list_text);
			convertView.setTag(holder);
		} else {
			holder = (UnsubscribedViewHolder) convertView.getTag();
		}

		NewsChannelData data = getChannel(position);

		// Refreshed on every bind because recycled rows change position.
		holder.subscribeView.setTag(position);
		holder.channelText.setText(data.title);

		// The default icon shows until ImageCache holds the bitmap; the handler redraws the list
		// when downloads report.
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
