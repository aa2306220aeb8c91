/*
 * Pairs an array of names with a list of values and shows each name beside the value at the same
 * index, one row per name. Rows are recycled: a row is inflated only when ListView passes no
 * convertView, and its two TextViews are cached in a CarInfoViewHolder kept as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;

import java.util.List;

public class CarInfoListAdapter extends BaseAdapter {

    Context context;
    /**
     * Read by index and cast to CharSequence, so every element must be a CharSequence and the list
     * must hold at least names.length entries.
     */
    public List values;
    String[] names;

    public CarInfoListAdapter(Context context, String[] names, List values) {
        this.context = context;
        this.values = values;
        this.names = names;
    }

    /**
     * Row count comes from names alone; values is never consulted here.
     */
    @Override
    public int getCount() {
        return names.length;
    }

    /**
     * Returns null here and id 0 below for every row, so row data cannot be fetched through the
     * adapter.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CarInfoViewHolder viewHolder = null;
        // The holder is built only for a fresh row and found again through the tag when a row is
        // recycled.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.traffic_result_carinto_list_item, null);
            viewHolder = new CarInfoViewHolder(this);

            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.traffic_result_carinfo_list_name_text);
            viewHolder.valueText = (TextView) convertView
                    .findViewById(R.id.traffic_result_carinfo_list_value_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CarInfoViewHolder) convertView.getTag();
        }

        viewHolder.valueText.setText((CharSequence) values.get(position));
        viewHolder.nameText.setText(names[position]);

        return convertView;
    }

}
