/*
 * Backs a list of property announcements with a PropertyAnnounceBean whose list grows as later
 * pages are appended. Each row shows the announcement's title and issue time, with views cached in
 * an AnnounceViewHolder stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyAnnounceBean;
import com.drarenix.weather.bean.PropertyAnnounceData;

public class PropertyAnnounceAdapter extends BaseAdapter {

	Context context;
	PropertyAnnounceBean data;

	public PropertyAnnounceAdapter(Context context, PropertyAnnounceBean data) {
		this.context = context;
		this.data = data;
	}
	
	public PropertyAnnounceData getAnnounce(int position){
		// Casts each list entry to PropertyAnnounceData; position must be below getCount.
		return (PropertyAnnounceData)data.list.get(position);
	}
	
	public void appendAnnounces(PropertyAnnounceBean bean){
		// Adds to the bean given to the constructor, so later pages extend the same list;
		// notifyDataSetChanged redraws the rows.
		data.list.addAll(bean.list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getAnnounce(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnounceViewHolder holder = null;
		// A row is inflated and given a holder only when no recycled view is offered; recycled
		// views reuse the holder in their tag.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.property_announce_list_item, null);
			holder = new AnnounceViewHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.property_name_text);

			holder.timeText = (TextView) convertView.findViewById(R.id.property_time_text);

			convertView.setTag(holder);
		}else{
			holder = (AnnounceViewHolder) convertView.getTag();
		}
		
		PropertyAnnounceData announce = getAnnounce(position);
		// A null entry leaves the recycled row's previous text in place.
		if(announce != null){
			holder.nameText.setText(announce.Title);
			holder.timeText.setText(announce.IssuesTime);
		}
		return convertView;
	}
}
