/*
 * Shows a plain ArrayList of SimpleNewData in the same news_list_item layout as NewsListAdapter3,
 * without read tracking, merging or saving. Titles are never recolored, and the container's tag
 * holds only the item, with no position. Each row is inflated once, its widgets are cached in a
 * NewsSimpleViewHolder, and the row is rebound on every getView call.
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

import java.util.ArrayList;

public class NewsSimpleAdapter extends BaseAdapter
{
    Context context;
    /**
     * Raw list held by reference, not copied. Every element must be a SimpleNewData or getNews
     * throws ClassCastException, and callers who change the list must call notifyDataSetChanged.
     */
    ArrayList items;
    View.OnClickListener clickListener; 
    public NewsSimpleAdapter(Context context, ArrayList items,View.OnClickListener clickListener)
    {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }
    public SimpleNewData getNews(int i){
        return (SimpleNewData) items.get(i);
    }
    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getNews(i);
    }

    @Override
    public long getItemId(int position)
    {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        NewsSimpleViewHolder holder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
            holder = new NewsSimpleViewHolder(this);
            holder.thumbImage = (ImageView)view.findViewById(R.id.news_list_img);
            holder.topicTagImage = (ImageView)view.findViewById(R.id.news_list_tag_topic_img);
            holder.titleText = (TextView)view.findViewById(R.id.news_list_title_text);
            holder.contentText = (TextView)view.findViewById(R.id.news_list_content_text);
            holder.container = view.findViewById(R.id.news_list_content_view);
            holder.container.setOnClickListener(clickListener);
            view.setTag(holder);
        }else{
            holder = (NewsSimpleViewHolder)view.getTag();
        }
        SimpleNewData data = getNews(i);
        // Lets the shared click listener read which item the tapped row shows.
        holder.container.setTag(data);
        holder.titleText.setText(data.title);
        holder.contentText.setText(data.content);
      
        if (data.special.equals("1") && data.fid.equals("0"))
        {
            holder.topicTagImage.setVisibility(View.VISIBLE);
        } else
        {
            holder.topicTagImage.setVisibility(View.GONE);
        }
        // Same rule as the other news adapter: an empty or "null" image string hides the
        // thumbnail. Otherwise a cached bitmap is used, or the loading placeholder on a miss.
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
                holder.thumbImage.setImageResource(R.drawable.loading_img);

            }
        }
        
        return view;
    }

}
