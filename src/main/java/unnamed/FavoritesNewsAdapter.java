/*
 * Feeds the favourite news list, each row showing a title, content text and an optional image.
 * Rows are recycled through a NewsViewHolder2 stored in the row's tag. Each row's content view is
 * tagged with its item, so the shared listeners know which news item was touched. appendData
 * extends the list in place and records the latest page on the held bean.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FavoritesNewsBean;
import com.drarenix.weather.bean.FavoritesNewsData;

public class FavoritesNewsAdapter extends BaseAdapter {

	Context    context;
	FavoritesNewsBean bean;
	OnClickListener  clickListener;
	OnLongClickListener  longClickListener;
	
	public FavoritesNewsAdapter(Context context, FavoritesNewsBean bean, 
			                        OnClickListener clickListener, OnLongClickListener longClickListener) {
		this.context = context;
		this.bean = bean;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}
	
	public FavoritesNewsData getData(int index) {
		return bean.list.get(index);
	}
	
	/**
	 * Copies the argument's items onto the held list and stores page as its pageIndex before
	 * redrawing.
	 */
	public void appendData(FavoritesNewsBean bean, String type, int page) {
		
		this.bean.list.addAll(bean.list);
		this.bean.pageIndex = page;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return bean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NewsViewHolder2  holder = null;
		if(convertView == null)  
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
			holder = new NewsViewHolder2(this);
			holder.image = (ImageView) convertView.findViewById(R.id.news_list_img);
			holder.tagImage = (ImageView) convertView.findViewById(R.id.news_list_tag_topic_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.news_list_title_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.news_list_content_text);
			holder.contentView = convertView.findViewById(R.id.news_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.contentView.setOnLongClickListener(longClickListener);
			convertView.setTag(holder);
		} else {
			holder = (NewsViewHolder2) convertView.getTag();
		}
		// Hidden on every bind, so a recycled row never shows it.
		holder.tagImage.setVisibility(View.GONE);
		
		FavoritesNewsData data = getData(position);
		// Reset on each bind, so a recycled row's listeners get this row's item.
		holder.contentView.setTag(data);
		holder.titleText.setText(data.article_title.trim());
		holder.contentText.setText(data.artcile_content.trim());
		
		// An empty image field, or the text null, hides the image. Otherwise the cached bitmap is
		// shown, or the loading placeholder while none is cached.
		if(data.image.equals("") || data.image.equalsIgnoreCase("null")) {
			holder.image.setVisibility(View.GONE);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			Bitmap bmp = ImageCache.getInstance().getBitmap(data.image);
			if(bmp != null) holder.image.setImageBitmap(bmp);
			else  holder.image.setImageResource(R.drawable.loading_img);
		}
		
		return convertView;
	}

}
