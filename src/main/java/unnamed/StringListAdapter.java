/*
 * Shows a list of strings, one text row each, for the record dialogs. A single click listener
 * given at construction is set on each row's content view once, when the row is inflated. Each
 * bind then puts the row's string in that view's tag, so the listener learns which entry was
 * tapped from v.getTag().
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    Context context;
    View.OnClickListener clickListener;
    /**
     * Elements must be Strings because getItemText casts them, and the list must not be null
     * because getCount calls size on it directly.
     */
    ArrayList items;
    public StringListAdapter(Context context, ArrayList list, View.OnClickListener itemlistener){
        this.context = context;
        items = list;
        this.clickListener = itemlistener;
    }

    public String getItemText(int position) {
        return (String) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers identify rows by tag or position rather than by item
        // id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        StringListViewHolder viewHolder;
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
            viewHolder = new StringListViewHolder(this);
            viewHolder.text = (TextView)view.findViewById(R.id.video_list_text);
            viewHolder.content = view.findViewById(R.id.video_list_content_view);
            // Attached only on inflate, so recycled rows keep this same listener and a later
            // change to clickListener does not reach existing rows.
            viewHolder.content.setOnClickListener(clickListener);

            view.setTag(viewHolder);

        }else{
            viewHolder = (StringListViewHolder)view.getTag();
        }

        String itemText = this.getItemText(position);
        // The tag is refreshed on every bind, not only on inflate, so a recycled row reports its
        // current string rather than the one it showed before.
        viewHolder.content.setTag(itemText);
        viewHolder.text.setText(itemText);

        return view;
    }
}
