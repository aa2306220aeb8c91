/*
 * Backs the news list with a SimpleNewsBean that grows as pages arrive. Each row shows a title,
 * content, an optional comment count and an optional image read from ImageCache. Its content area
 * carries the row's SimpleNewData as a tag for the shared click listener. Views are cached in a
 * NewsViewHolder5 stored on each recycled row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;

public class SimpleNewsAdapter extends BaseAdapter {

	Context context;
	SimpleNewsBean data;
	View.OnClickListener clickListener;

	public SimpleNewsAdapter(Context context, SimpleNewsBean data, View.OnClickListener clickListener) {
		this.context = context;
		this.data = data;
		this.clickListener = clickListener;
	}

	public SimpleNewData getItemData(int position) {
		return data.list.get(position);
	}

	public void appendData(SimpleNewsBean bean) {
		// Merging is left to SimpleNewsBean.add; the list grows in place and the rows redraw.
		data.add(bean);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder5 viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.point_today_list_item, null);
			viewHolder = new NewsViewHolder5(this);
			viewHolder.content = (TextView) convertView.findViewById(R.id.news_list_content_text);
			viewHolder.commentCount = (TextView) convertView.findViewById(R.id.news_list_tag_comment_count_text);
			viewHolder.title = (TextView) convertView.findViewById(R.id.news_list_title_text);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.news_list_img);
			viewHolder.contentView = convertView.findViewById(R.id.news_list_content_view);
			// The listener is attached once per inflated row, while the tag below is reset on
			// every bind so clicks see the current item.
			viewHolder.contentView.setOnClickListener(clickListener);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder5) convertView.getTag();
		}
		SimpleNewData data = getItemData(position);
		viewHolder.contentView.setTag(data);
		// 标题
		viewHolder.title.setText(data.title);
		viewHolder.content.setText(data.content);

		// A count of 0 or less hides the badge; visibility is set both ways because recycled rows
		// keep their last state.
		if (data.comments > 0) { // 大于0才显示评论数
			viewHolder.commentCount.setText(data.comments + "");
			viewHolder.commentCount.setVisibility(View.VISIBLE);
		} else {
			viewHolder.commentCount.setVisibility(View.GONE);
		}

		// An empty image string, or the text null in any letter case, means the row has no
		// picture, so the image view is hidden.
		if (!data.image.equals("") && !data.image.equalsIgnoreCase("null")) {
			viewHolder.image.setVisibility(View.VISIBLE);
			Bitmap bm = ImageCache.getInstance().getBitmap(data.image);
			if (bm != null) {
				viewHolder.image.setImageBitmap(bm);
			} else {
				// On a cache miss a placeholder shows; after downloads, PointTodayHandler's code
				// 13 redraws the list and this bind finds the bitmap.
				viewHolder.image.setImageResource(R.drawable.loading_img);
			}
		} else {
			viewHolder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
