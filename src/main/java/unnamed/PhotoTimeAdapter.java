/*
 * Lists PhotoTimeData periods as single-choice rows, using the same row layout as the calendar
 * list. A check box marks the row at selectedIndex. The first row shows only its upload dates
 * text. Each later row is labelled with the period id and its upload-to-vote date range. Rows are
 * recycled through PhotoTimeViewHolder tags, and each content view is tagged with its current
 * position for the shared click listener.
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
import com.drarenix.weather.bean.PhotoTimeBean;
import com.drarenix.weather.bean.PhotoTimeData;

public class PhotoTimeAdapter extends BaseAdapter {

	Context context;
	PhotoTimeBean timeBean;
	View.OnClickListener itemClickListener;
	int selectedIndex = 0;
	
	public PhotoTimeAdapter(Context context, PhotoTimeBean timeBean, View.OnClickListener listener) {
		this.context = context;
		this.timeBean = timeBean;
		itemClickListener = listener;
	}
	
	/**
	 * Storing the index and then refreshing redraws every visible row. When the index is in range,
	 * exactly one box ends up checked.
	 */
	public void setSelectedIndex(int index){
		selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public PhotoTimeData getItemData(int position){
		return timeBean.list.get(position);
	}

	public int getCount() {
		return timeBean.list.size();
	}

	public Object getItem(int position) {
		return getItemData(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup group) {
		PhotoTimeViewHolder viewHolder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.traffic_query_dialog_list_item, null);
			viewHolder = new PhotoTimeViewHolder(this);
			viewHolder.titleView = (TextView)view.findViewById(R.id.traffic_query_dialog_list_text);
			viewHolder.checkBox = (CheckBox)view.findViewById(R.id.traffic_query_dialog_list_checkbox);
			viewHolder.checkBox.setFocusable(false);
			viewHolder.checkBox.setClickable(false);
			viewHolder.contentView = view.findViewById(R.id.traffic_query_dialog_list_content_view);
			viewHolder.contentView.setOnClickListener(itemClickListener);
			view.setTag(viewHolder);			
		}else{
			viewHolder = (PhotoTimeViewHolder)view.getTag();
		}
		PhotoTimeData data = getItemData(position);
		// Row 0 shows uploaddates alone. Other rows are formatted from id, uploaddates and
		// votedates; for id 5 the text begins "第 5 期" followed by the two dates in parentheses,
		// joined by "~".
		if(position == 0){
			viewHolder.titleView.setText(data.uploaddates);
		}else{
			viewHolder.titleView.setText("第 " + data.id + " 期  ( " + data.uploaddates + " ~ " + data.votedates + " )");
		}
		// The position is re-tagged on every bind because recycled views change positions.
		viewHolder.contentView.setTag(position);
		// Both states are set explicitly so a recycled row does not keep a stale check.
		if(position == selectedIndex){
			viewHolder.checkBox.setChecked(true);
		}else{
			viewHolder.checkBox.setChecked(false);
		}
		return view;
	}

}
