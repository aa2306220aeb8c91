/*
 * Binds a list of posts to rows that show a round avatar, a title, text and an optional picture,
 * taking bitmaps only from the shared image cache. When a bitmap is not cached yet a placeholder
 * is shown, and the row is bound again from the cache once the list is redrawn after a download.
 * Each row's content view carries its SimpleNewData as a tag for the shared click listener.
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
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;

public class PeopleListAdapter extends BaseAdapter {

	Context context;
	SimpleNewsBean newsBean;
	OnClickListener itemClickListener;
	
	public PeopleListAdapter(Context context, SimpleNewsBean newsBean, OnClickListener itemClickListener) {
		this.context = context;
		this.newsBean = newsBean;
		this.itemClickListener = itemClickListener;
	}
	
	public SimpleNewData getNewsData(int position) {
		// A null bean yields null, matching the zero count below.
		return (newsBean == null) ? null : newsBean.list.get(position);
	}
	
	public void addNews(SimpleNewsBean newsBean) {
		// Appends the next page into the existing bean, so a bean must have been given to the
		// constructor; the redraw then picks up the new rows.
		this.newsBean.add(newsBean);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return (newsBean == null) ? 0 : newsBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getNewsData(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PeopleListHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.people_list_item, null);
			holder = new PeopleListHolder(this);
			holder.content = (TextView) convertView.findViewById(R.id.news_list_content_text);
			holder.commentCount = convertView.findViewById(R.id.news_list_tag_comment_count_text);
			holder.avatar = (ImageView) convertView.findViewById(R.id.people_list_avatar_img);
			holder.title = (TextView) convertView.findViewById(R.id.news_list_title_text);
			holder.image = (ImageView) convertView.findViewById(R.id.news_list_img);
			holder.contentLayout = convertView.findViewById(R.id.news_list_content_view);
			// The listener is set once per inflated view; only the tag set below changes from one
			// position to the next.
			holder.contentLayout.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (PeopleListHolder) convertView.getTag();
		}
		SimpleNewData news = getNewsData(position);
		holder.contentLayout.setTag(news);
		holder.title.setText(news.title);
		holder.content.setText(news.content);
		//设置头像
		Bitmap bitmap = ImageCache.getInstance().getBitmap(news.iconurl);
		if (bitmap != null) {
			Bitmap avatarBitmap = BitmapLoader.scaleBitmap(bitmap, 100, 100);
			// Scaled to 100 by 100 before rounding so every avatar comes out the same size.
			avatarBitmap = BitmapLoader.toRoundBitmap(avatarBitmap);
			holder.avatar.setImageBitmap(avatarBitmap);
		} else {
			// The default avatar stays until the download lands in the cache, and it also replaces
			// a recycled row's old avatar.
			holder.avatar.setImageResource(R.drawable.avatar_def_s);
		}
		// A picture shows only when the field is neither empty nor the text "null" in any letter
		// case; otherwise the view is hidden so it takes no space.
		if (!news.image.equals("") && !news.image.equalsIgnoreCase("null")) {
			holder.image.setVisibility(View.VISIBLE);
			bitmap = ImageCache.getInstance().getBitmap(news.image);
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageResource(R.drawable.loading_img);
			}
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
