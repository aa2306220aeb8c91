/*
 * Supplies a grid of six fixed background drawables and marks at most one cell as selected.
 * getView inflates a cell once and caches its views in a holder, then on every bind sets the
 * drawable for the position. It also stores the position as the tag of the clickable item view, so
 * the shared click listener can read which cell was tapped. The tag image is shown only on the
 * selected position, and setSelectedPosition redraws the grid to move it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarenix.weather.R;

/**
 * 背景图片适配器
 */
public class BackgroundGridAdapter extends BaseAdapter
{
    /**
     * -1 matches no position, so no cell shows the tag image until setSelectedPosition is called.
     */
    int selectedPosition = -1;
    
    int[] backgroundImages = 
    { 
        R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6
    };
    
    Context context;
    
    View.OnClickListener clickListener;
    
    public void setSelectedPosition( int pos )
    {
        selectedPosition = pos;
        // Makes getView run again, so the tag image moves to the new position.
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return backgroundImages.length;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    public BackgroundGridAdapter(Context context, View.OnClickListener clickListener)
    {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        BackgroundGridHolder holder = null;
        if (convertView == null)
        {
            holder = new BackgroundGridHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.set_background_grid_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.set_backgroud_grid_image);
            holder.tagView = (ImageView) convertView.findViewById(R.id.set_backgroud_grid_tag);
            holder.itemView = convertView.findViewById(R.id.set_backgroud_grid_view);
            // The listener is attached only when the view is first inflated; recycled views keep
            // it, and the position tag set below tells it which cell it is on.
            holder.itemView.setOnClickListener(clickListener);
            convertView.setTag(holder);
        }
        else
        {
            holder = (BackgroundGridHolder) convertView.getTag();
        }
        holder.imageView.setImageResource(backgroundImages[position]);
        // Set on every bind, because a recycled view may still carry the position it showed
        // before.
        holder.itemView.setTag(position);
        // Both branches set visibility explicitly, so a recycled view never keeps the tag image
        // from its previous position.
        if (position == selectedPosition)
        {
            holder.tagView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tagView.setVisibility(View.GONE);
        }
        return convertView;
    }
    
}
