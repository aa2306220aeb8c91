/*
 * Binds a user's own posts to rows with a title, text, a comment count badge and an optional
 * picture, reading bitmaps only from the shared image cache. No method checks the bean for null,
 * so it must be built with a non-null SimpleNewsBean. Each row's content view carries its
 * SimpleNewData as a tag for the shared click listener.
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

public class PeopleUserAdapter extends BaseAdapter {

	Context context;
	SimpleNewsBean newsBean;
	OnClickListener itemClickListener;
	
	public PeopleUserAdapter(Context context, SimpleNewsBean newsBean, OnClickListener itemClickListener) {
		this.context = context;
		this.newsBean = newsBean;
		this.itemClickListener = itemClickListener;
	}
	
	public SimpleNewData getNewsData(int position) {
		return newsBean.list.get(position);
	}
	
	public void addNews(SimpleNewsBean newsBean) {
		// Appends the next page into the bean held here and redraws the list.
		this.newsBean.add(newsBean);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return newsBean.list.size();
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
		PeopleUserHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.people_user_list_item, null);
			holder = new PeopleUserHolder(this);
			holder.content = (TextView) convertView.findViewById(R.id.news_list_content_text);
			holder.commentCount = (TextView) convertView.findViewById(R.id.news_list_tag_comment_count_text);
			holder.title = (TextView) convertView.findViewById(R.id.news_list_title_text);
			holder.image = (ImageView) convertView.findViewById(R.id.news_list_img);
			holder.contentLayout = convertView.findViewById(R.id.news_list_content_view);
			holder.contentLayout.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (PeopleUserHolder) convertView.getTag();
		}
		SimpleNewData news = getNewsData(position);
		holder.contentLayout.setTag(news);
		holder.title.setText(news.title);
		holder.content.setText(news.content);
		// A zero count hides the badge so a recycled row does not keep another post's number; e.g.
		// 3 shows "3" and 0 shows nothing.
		if(news.comments > 0) {
			holder.commentCount.setText("" + news.comments);
			holder.commentCount.setVisibility(View.VISIBLE);
		} else {
			holder.commentCount.setVisibility(View.GONE);
		}
		// Same rule as the people list: empty text or the text "null" means no picture, and the
		// view is hidden.
		if (!news.image.equals("") && !news.image.equalsIgnoreCase("null")) {
			holder.image.setVisibility(View.VISIBLE);
			Bitmap bitmap = ImageCache.getInstance().getBitmap(news.image);
			if (bitmap != null) {
				holder.image.setImageBitmap(bitmap);
			} else {
				// The placeholder stays until the download is cached and the handler redraws the
				// list.
				holder.image.setImageResource(R.drawable.loading_img);
			}
		} else {
			holder.image.setVisibility(View.GONE);
		}
		return convertView;
	}

}
