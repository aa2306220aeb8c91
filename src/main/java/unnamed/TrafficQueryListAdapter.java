/*
 * Backs a single-choice list in a query dialog: each row shows a label and a checkbox that is
 * checked only at selectedIndex. Clicks go to the supplied itemClickListener on each row's content
 * view, which carries the row's Integer position as its tag; setSelectedIndex moves the check and
 * redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarenix.weather.R;

public class TrafficQueryListAdapter extends BaseAdapter {
    /**
     * Starts at the first row; an index outside the labels leaves no row checked.
     */
    int  selectedIndex = 0; 

    Context context;
    /**
     * labels sets row count and display text, while items supplies getItem text by the same index,
     * so items must be at least as long.
     */
    String[] labels;
    String[] items;
    View.OnClickListener itemClickListener;

    public TrafficQueryListAdapter(Context context, String[] labels,
            String[] items, View.OnClickListener itemClickListener) {
        this.context = context;
        this.labels = labels;
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public String getItemText(int position) {
        return items[position];
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TrafficQueryViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.traffic_query_dialog_list_item, null);
            viewHolder = new TrafficQueryViewHolder(this);

            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.traffic_query_dialog_list_text);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.traffic_query_dialog_list_checkbox);
            // Neither focusable nor clickable, so the checkbox does not swallow touches meant for
            // the content view; its state comes only from selectedIndex.
            viewHolder.checkBox.setFocusable(false);
            viewHolder.checkBox.setClickable(false);
            viewHolder.contentView = convertView
                    .findViewById(R.id.traffic_query_dialog_list_content_view);
            viewHolder.contentView.setOnClickListener(itemClickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrafficQueryViewHolder) convertView.getTag();
        }
        
        String label = labels[position];
        viewHolder.textView.setText(label);
        // Set on every bind because a recycled row can move to another position.
        viewHolder.contentView.setTag(position);
        
        if (position == selectedIndex) {
            viewHolder.checkBox.setChecked(true);
        } else {
            viewHolder.checkBox.setChecked(false);
        }
        
        return convertView;
    }

}
