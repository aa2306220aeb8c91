/*
 * Binds a list of two-sided vote items (HotData, one per hot_list_item row) from a
 * SimpleNewsBean's votelist. getView inflates a row only when no recycled view is passed in,
 * caches its widgets in a HotListViewHolder2 and wires the container to the shared click listener.
 * Every call, recycled or new, rebinds the texts and reweights the red and blue bars from the two
 * counts.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.HotData;
import com.drarenix.weather.bean.SimpleNewsBean;

public class HotListAdapter extends BaseAdapter
{

    SimpleNewsBean hotBean;
    Context context;
    View.OnClickListener clickListener;

    public HotListAdapter(Context context, SimpleNewsBean bean,
            View.OnClickListener clickListener)
    {
        this.context = context;
        this.hotBean = bean;
        this.clickListener = clickListener;
    }

    /**
     * Reads straight from hotBean.votelist, so an index outside the list throws instead of
     * returning null.
     */
    public HotData getHot(int i)
    {
        return hotBean.votelist.get(i);
    }

    @Override
    public int getCount()
    {
        return hotBean.votelist.size();
    }

    @Override
    public Object getItem(int i)
    {
        return getHot(i);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        HotListViewHolder2 holder;
        if (view == null)
        {
            holder = new HotListViewHolder2(this);
            view = LayoutInflater.from(context).inflate(
                    R.layout.hot_list_item, null);
            holder.redBar = (LinearLayout) view
                    .findViewById(R.id.hot_list_progress_red);
            holder.blueBar = (LinearLayout) view
                    .findViewById(R.id.hot_list_progress_blue);
            holder.titleText = (TextView) view
                    .findViewById(R.id.hot_list_title_text);
            holder.redText = (TextView) view.findViewById(R.id.hot_list_red_text);
            holder.blueText = (TextView) view
                    .findViewById(R.id.hot_list_blue_text);
            holder.redNumberText = (TextView) view
                    .findViewById(R.id.hot_list_red_number_text);
            holder.blueNumberText = (TextView) view
                    .findViewById(R.id.hot_list_blue_number_text);
            holder.container = view.findViewById(R.id.hot_list_content_view);
            // The listener is attached only when the row is inflated; a recycled row keeps it, and
            // the current item reaches the listener through the container's tag.
            holder.container.setOnClickListener(this.clickListener);
            view.setTag(holder);
        } else
        {
            holder = (HotListViewHolder2) view.getTag();
        }
        HotData data = getHot(i);
        // Reset on every bind so the shared click listener reads the HotData of the row it is
        // showing now, not of the row the view first held.
        holder.container.setTag(data);
        holder.titleText.setText(data.title);
        holder.redText.setText(data.atitle);
        holder.blueText.setText(data.btitle);
        holder.redNumberText.setText(data.acount+"");
        holder.blueNumberText.setText(data.bcount+"");
        // The 0.01 factors cancel out; they only keep the division in floating point. Example:
        // acount 30, bcount 10 gives redNO 0.75 and blueNO 0.25, so the red bar gets weight 0.25
        // and the blue bar 0.75.
        float redNO = (float) (data.acount * 0.01 / ((data.acount + data.bcount) * 0.01));
        float blueNO = (float) (data.bcount * 0.01 / ((data.bcount + data.acount) * 0.01));
        // With both counts at 0 the lines above compute 0/0 in double, which gives NaN. That is
        // replaced here with an even 0.5 split before any weight is set.
        if (data.acount + data.bcount == 0)
        {
            redNO = 0.5f;
            blueNO = 0.5f;
        }
        Logger.debug("redNumberText", "redNO "+redNO + " blueNO " + blueNO);
        // each bar's weight is the other side's share
        holder.redBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, blueNO));
        holder.blueBar.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, redNO));
        return view;
    }
}
