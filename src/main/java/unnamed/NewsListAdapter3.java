/*
 * Backs a news list with a SimpleNewsBean and tracks read state per item id in the "isReadMap"
 * SharedPreferences. The constructor and mergeNews copy each item's stored flag onto isRead;
 * markRead stores 1 and redraws. saveAllNews and saveTopicNews merge an incoming page while
 * skipping recent duplicates, record the page index, write the bean to a file named by a suffix
 * and notify the list. getView binds the title, content, read color, topic tag and a cached
 * thumbnail.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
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

import java.util.ArrayList;

public class NewsListAdapter3 extends BaseAdapter
{
	SimpleNewsBean newsBean;
	Context context;
	View.OnClickListener clickListener;
	SharedPreferences readPrefs;

	public NewsListAdapter3(Context context, SimpleNewsBean bean,
			View.OnClickListener clickListener)
	{
		this.context = context;
		this.newsBean = bean;
		// Items with no stored entry default to 0, which getView shows as unread.
		this.readPrefs = context.getSharedPreferences("isReadMap",
				Context.MODE_PRIVATE);
		ArrayList newsList = bean.list;
		int count = newsList.size();
		for (int i = 0; i < count; i++)
		{
			SimpleNewData data = (SimpleNewData) newsList.get(i);
			data.isRead = readPrefs.getInt(data.id, 0);
		}
		this.clickListener = clickListener;
	}

	public SimpleNewData getNews(int i)
	{
		return newsBean.list.get(i);
	}

	public void markRead(int position, String suf)
	{
		SimpleNewData data = newsBean.list.get(position);
		data.isRead = 1;
		// commit writes synchronously before the redraw, so the read flag is on disk by the time
		// the title color changes.
		readPrefs.edit().putInt(data.id, 1).commit();
		notifyDataSetChanged();
	}

	/**
	 * Mutates newBean.list in place and doesn't notify the list; both save methods notify after
	 * calling it.
	 */
	public void mergeNews(SimpleNewsBean newBean)
	{
		ArrayList newList = newBean.list;
		ArrayList oldList = this.newsBean.list;
		// drop new items already among the last ten of the current list
		for (int i = 0; i < newList.size(); i++)
		{
		    // Only the last ten current items are compared. With 25 old items, j runs from 15 to
		    // 24, and a new item matching an older entry is kept.
		    for(int j = Math.max(0, oldList.size() - 10); j < oldList.size(); j++){
		        if(((SimpleNewData) newList.get(i)).id
	                    .equals(((SimpleNewData) oldList.get(j)).id))
                {
                    // Stepping i back re-checks the item that shifted into slot i after the
                    // removal.
                    newList.remove(i);
                    i--;
                    break;
                }
		    }
		}
		int count = newList.size();
		for (int i = 0; i < count; i++)
		{
			SimpleNewData data = (SimpleNewData) newList.get(i);
			// Read state is loaded only for the items that survived de-duplication.
			data.isRead = readPrefs.getInt(data.id, 0);
		}
		this.newsBean.add(newBean);
	}

	public void saveAllNews(SimpleNewsBean newBean, String suf, int pageIndex)
	{
		mergeNews(newBean);
		this.newsBean.pageIndex = pageIndex;
		// suf is appended to a fixed base name, so each suffix gets its own file. NewsTopicHandler
		// saves the first topic page to the same topicnews name with the same id, so later pages
		// overwrite that file with the merged list.
		this.newsBean.save("/data/data/com.drarenix.weather/allnews.drarenix13" + suf);
		notifyDataSetChanged();
	}

	public void saveTopicNews(SimpleNewsBean newBean, String suf, int pageIndex)
	{
		mergeNews(newBean);
		this.newsBean.pageIndex = pageIndex;
		this.newsBean.save("/data/data/com.drarenix.weather/topicnews.drarenix13" + suf);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return newsBean.list.size();
	}

	@Override
	public Object getItem(int i)
	{
		return getNews(i);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup parent)
	{
		NewsViewHolder4 holder;
		if (view == null)
		{
			view = LayoutInflater.from(this.context).inflate(
					R.layout.news_list_item, null);
			holder = new NewsViewHolder4(this);
			holder.contentText = ((TextView) view
					.findViewById(R.id.news_list_content_text));
			holder.topicTagImage = ((ImageView) view
					.findViewById(R.id.news_list_tag_topic_img));
			holder.titleText = ((TextView) view
					.findViewById(R.id.news_list_title_text));
			holder.thumbImage = ((ImageView) view
					.findViewById(R.id.news_list_img));
			holder.container = view.findViewById(R.id.news_list_content_view);
			holder.container.setOnClickListener(this.clickListener);
			view.setTag(holder);
		} else
		{
			holder = (NewsViewHolder4) view.getTag();
		}
		SimpleNewData data = getNews(i);
		holder.container.setTag(data);
		// A second keyed tag carries the row position, so a click handler can recover the position
		// that markRead takes.
		holder.container.setTag(R.string.subscrip_group_position,
				Integer.valueOf(i));
		holder.titleText.setText(data.title);
		holder.contentText.setText(data.content);
		// Unread items (0) use color_4, and any other value uses color_8. The color is set on
		// every bind because recycled rows carry the previous item's color.
		if (data.isRead == 0)
		{
			holder.titleText.setTextColor(this.context.getResources().getColor(
					R.color.color_4));
		} else
		{
			holder.titleText.setTextColor(this.context.getResources().getColor(
					R.color.color_8));
		}
		// The topic tag shows only when special is "1" and fid is "0".
		if ((data.special.equals("1")) && (data.fid.equals("0")))
		{
			holder.topicTagImage.setVisibility(View.VISIBLE);
		} else
		{
			holder.topicTagImage.setVisibility(View.GONE);
		}
		// An empty image string or the literal text "null" (any case) hides the thumbnail.
		if ((data.image.equals("")) || (data.image.equalsIgnoreCase("null")))
		{
			holder.thumbImage.setVisibility(View.GONE);
		} else
		{
			holder.thumbImage.setVisibility(View.VISIBLE);
			Bitmap cacheBitmap = ImageCache.getInstance().getBitmap(data.image);
			if (cacheBitmap != null)
			{
				holder.thumbImage.setImageBitmap(cacheBitmap);
			} else
			{
				// A cache miss shows the loading placeholder and starts no download here.
				// NewsTopicHandler's 58 message calls notifyDataSetChanged, and the redraw that
				// follows re-checks the cache.
				holder.thumbImage.setImageResource(R.drawable.loading_img);

			}
		}
		return view;
	}

}
