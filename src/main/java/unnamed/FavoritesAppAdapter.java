/*
 * Supplies favorites rows from the list inside a FavoritesAppBean, showing each app's title and
 * URL. Row views are recycled through FavoritesViewHolder. The icon and content area forward
 * clicks, and the content area forwards long presses, to the page's listeners, each tagged with
 * that row's FavoritesAppData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FavoritesAppBean;
import com.drarenix.weather.bean.FavoritesAppData;

//收藏主页
public class FavoritesAppAdapter extends BaseAdapter {
	Context context;
	FavoritesAppBean bean;
	OnClickListener clickListener;
	OnLongClickListener longClickListener;
	public FavoritesAppAdapter(Context c, FavoritesAppBean data,OnClickListener clickListener, OnLongClickListener longClickListener) {
		context = c;
		bean = data;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}

	/**
	 * Indexes straight into the bean's list, so an index outside 0 to getCount()-1 throws.
	 */
	public FavoritesAppData getAppData(int index) {
		return bean.list.get(index);
	}

	/**
	 * Used for later pages: the new items go after the existing rows, and notifyDataSetChanged
	 * redraws the list.
	 */
	public void appendData(FavoritesAppBean data) {
		bean.list.addAll(data.list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bean.list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getAppData(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavoritesViewHolder holder;
		// Listeners are attached only when a row is first inflated; recycled rows keep them.
		if (convertView == null) {
			holder = new FavoritesViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.favorite_app_list_item, null);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.favorite_app_list_title_text);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.favorite_app_list_content_text);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.favorite_app_list_img);
			holder.contentView = convertView
					.findViewById(R.id.favorite_app_list_content_view);

			holder.iconView.setOnClickListener(clickListener);
			holder.contentView.setOnClickListener(clickListener);

			holder.contentView.setOnLongClickListener(longClickListener);

			convertView.setTag(holder);
		} else {
			holder = (FavoritesViewHolder) convertView.getTag();
		}

		FavoritesAppData data = getAppData(position);
		// Tags are reset on every call, because a recycled view still carries the previous row's
		// data.
		holder.contentView.setTag(data);
		holder.iconView.setTag(data);

		holder.titleText.setText(data.app_title);
		holder.contentText.setText(data.app_url);
		return convertView;
	}
}
