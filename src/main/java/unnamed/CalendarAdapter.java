/*
 * Shows a list with one row for each CalendarData entry in the bean's list. Each row shows the
 * entry's date beside a check box, and only the row at selectedIndex is checked. Rows reuse
 * inflated views through a CalendarViewHolder stored as the view's tag. Every row's content view
 * carries its current position as a tag, so the one shared click listener can tell which row was
 * tapped.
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
import com.drarenix.weather.bean.CalendarBean;
import com.drarenix.weather.bean.CalendarData;

public class CalendarAdapter extends BaseAdapter {

	Context context;
	CalendarBean calendarBean;
	View.OnClickListener itemClickListener;
	/**
	 * Position of the checked row, starting at the first row. The value is not bounds-checked, so
	 * an index outside the list leaves every box unchecked.
	 */
	int selectedIndex = 0;
	
	public CalendarAdapter(Context context, CalendarBean calendarBean, View.OnClickListener listener) {
		this.context = context;
		this.calendarBean = calendarBean;
		itemClickListener = listener;
	}
	
	/**
	 * Refreshing redraws the visible rows, so the old row loses its check and the new row gains
	 * it.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public CalendarData getItemData(int position){
		return calendarBean.list.get(position);
	}

	public int getCount() {
		return calendarBean.list.size();
	}

	public Object getItem(int position) {
		return getItemData(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup group) {
		CalendarViewHolder viewHolder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.traffic_query_dialog_list_item, null);
			viewHolder = new CalendarViewHolder(this);
			viewHolder.titleView = (TextView)view.findViewById(R.id.traffic_query_dialog_list_text);
			viewHolder.checkBox = (CheckBox)view.findViewById(R.id.traffic_query_dialog_list_checkbox);
			// The check box neither takes focus nor handles clicks. Taps therefore reach the
			// content view's listener, and checking is driven only by selectedIndex.
			viewHolder.checkBox.setFocusable(false);
			viewHolder.checkBox.setClickable(false);
			viewHolder.contentView = view.findViewById(R.id.traffic_query_dialog_list_content_view);
			// The listener is attached once, at inflation, and recycled rows keep it.
			viewHolder.contentView.setOnClickListener(itemClickListener);
			view.setTag(viewHolder);			
		}else{
			viewHolder = (CalendarViewHolder)view.getTag();
		}
		CalendarData data = getItemData(position);
		viewHolder.titleView.setText(data.date);
		// The position is tagged again on every bind because recycled views move between
		// positions. A click handler can read this tag to learn which row the view now shows.
		viewHolder.contentView.setTag(position);
		// Both branches set the box explicitly because a recycled view may still be checked from
		// its previous row.
		if(position == selectedIndex){
			viewHolder.checkBox.setChecked(true);
		}else{
			viewHolder.checkBox.setChecked(false);
		}
		return view;
	}

}
