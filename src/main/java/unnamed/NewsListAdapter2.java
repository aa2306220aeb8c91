/*
 * Feeds news rows from one SimpleNewsBean whose list grows as pages are appended. getView reuses
 * rows through a NewsViewHolder3 kept as the row's tag and binds the title, summary, read colour,
 * topic tag and thumbnail. It also tags the clickable content area with the item and its position,
 * so one shared click listener can tell which row was tapped.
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

public class NewsListAdapter2 extends BaseAdapter {

    Context context;
    SimpleNewsBean newsBean;
    View.OnClickListener clickListener;

    public NewsListAdapter2(Context context, SimpleNewsBean newsBean,
        View.OnClickListener clickListener) {
        this.context = context;
        this.newsBean = newsBean;
        this.clickListener = clickListener;
    }

    public SimpleNewData getNewsData(int position) {
        return newsBean.list.get(position);
    }

    /**
     * Merges the new page into the held bean, records its page number and redraws the list.
     */
    public void appendPage(SimpleNewsBean newsBean, int pageNoForAppend) {
        this.newsBean.add(newsBean);
        this.newsBean.pageIndex = pageNoForAppend;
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0l;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder3 newsHolder;
        // Inflation and findViewById happen only for new rows. The click listener is attached once
        // here and still works after reuse, because the tags are rebound below on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.news_list_item, null);
            newsHolder = new NewsViewHolder3(this);
            newsHolder.contentText = (TextView) convertView
                .findViewById(R.id.news_list_content_text);
            newsHolder.tagImage = (ImageView) convertView
                .findViewById(R.id.news_list_tag_topic_img);
            newsHolder.titleText = (TextView) convertView
                .findViewById(R.id.news_list_title_text);
            newsHolder.thumbImage = (ImageView) convertView
                .findViewById(R.id.news_list_img);

            newsHolder.contentView = convertView
                .findViewById(R.id.news_list_content_view);
            newsHolder.contentView.setOnClickListener(this.clickListener);
            convertView.setTag(newsHolder);
        } else {
            newsHolder = (NewsViewHolder3) convertView.getTag();
        }
        SimpleNewData newData = getNewsData(position);
        // 设置点击监听携带的参数
        newsHolder.contentView.setTag(newData);
        newsHolder.contentView.setTag(R.string.subscrip_group_position,
            Integer.valueOf(position));

        newsHolder.titleText.setText(newData.title);
        newsHolder.contentText.setText(newData.content);

        // An isRead of 0 selects color_4 for the title; any other value selects color_8.
        if (newData.isRead == 0) {
            newsHolder.titleText.setTextColor(context.getResources().getColor(
                R.color.color_4));
        } else {
            newsHolder.titleText.setTextColor(context.getResources().getColor(
                R.color.color_8));
        }

        // special, fid and image are compared by calling equals on them, so these fields must be
        // non-null.
        if (newData.special.equals("1") && newData.fid.equals("0")) {
            newsHolder.tagImage.setVisibility(View.VISIBLE);
        } else {
            newsHolder.tagImage.setVisibility(View.GONE);
        }

        // An empty value or the text "null" hides the thumbnail. Otherwise a cached bitmap is
        // shown, or the loading placeholder when the cache has none yet.
        if (!newData.image.equals("")
            && !newData.image.equalsIgnoreCase("null")) {
            newsHolder.thumbImage.setVisibility(View.VISIBLE);
            Bitmap bitmap = ImageCache.getInstance().getBitmap(newData.image);
            if (bitmap != null) {
                newsHolder.thumbImage.setImageBitmap(bitmap);
            } else {
                // 设置默认背景
                newsHolder.thumbImage.setImageResource(R.drawable.loading_img);
            }
        } else {
            newsHolder.thumbImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
