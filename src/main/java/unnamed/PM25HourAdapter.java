/*
 * Adapts a PM25AqiDayBean's list for a ListView as rows showing name, PM25_24 and PM25_AQI, using
 * the same data class as the daily adapter. Inflated rows keep a PM25HourViewHolder as their tag,
 * so recycled rows skip view lookups.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PM25AqiDayBean;
import com.drarenix.weather.bean.PM25AqiDayData;

public class PM25HourAdapter extends BaseAdapter {
	Context context;
	PM25AqiDayBean data;

	public PM25HourAdapter(Context context, PM25AqiDayBean data) {
		super();
		this.context = context;
		this.data = data;
	}

	/**
	 * Any list element that is not a PM25AqiDayData makes this cast throw ClassCastException.
	 */
	public PM25AqiDayData getHourData(int position) {
		return (PM25AqiDayData) data.list.get(position);
	}

	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getHourData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PM25HourViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pm_25_hour_list_item, null);
			viewHolder = new PM25HourViewHolder(this);
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.pm25_hour_address_text);
			viewHolder.densityView = (TextView) convertView.findViewById(R.id.pm25_hour_density_text);
			viewHolder.aqiView = (TextView) convertView.findViewById(R.id.pm25_hour_AQI_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PM25HourViewHolder) convertView.getTag();
		}

		// The values are written on every call, for new and recycled rows alike, so a reused row
		// never keeps the previous entry's text.
		PM25AqiDayData hourData = getHourData(position); 
		viewHolder.addressView.setText(hourData.name);
		viewHolder.densityView.setText(hourData.PM25_24);
		viewHolder.aqiView.setText(hourData.PM25_AQI);
		return convertView;
	}
}
