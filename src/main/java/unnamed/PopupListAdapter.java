/*
 * Lists plain strings for a popup, colouring one selected entry blue and the rest grey.
 * setSelectedPosition stores the index and calls notifyDataSetChanged, so the ListView redraws its
 * rows with the new colouring.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;

import java.util.List;

public class PopupListAdapter extends BaseAdapter {
	/**
	 * This starts at 0, so the first entry is highlighted until a caller sets another index; an
	 * index outside the list highlights nothing.
	 */
	int selectedPosition = 0;
	Context context;
	List items;

	public PopupListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	public String getItemText(int position) {
		// Items are cast to String here and to CharSequence in getView, so the list must hold
		// strings only.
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupListViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_pop_list_item, null);
			viewHolder = new PopupListViewHolder(this);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.video_pop_list_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PopupListViewHolder) convertView.getTag();
		}

		viewHolder.textView.setText((CharSequence) items.get(position));
		// Both branches set a colour because a recycled row may still carry the highlight from
		// another position.
		if (selectedPosition == position) {
			viewHolder.textView.setTextColor(Color.parseColor("#3585f1"));
		} else {
			viewHolder.textView.setTextColor(Color.parseColor("#444444"));
		}
		return convertView;
	}
}
