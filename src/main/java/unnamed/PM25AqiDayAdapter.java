/*
 * Adapts a PM25AqiDayBean's list for a ListView, one row per entry showing name, pollutants, AQI,
 * its description and a colour box. getView inflates a row once and keeps its views in a
 * PM25AqiDayViewHolder stored as the row's tag, so recycled rows skip the view lookups.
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

public class PM25AqiDayAdapter extends BaseAdapter {
	Context context;
	PM25AqiDayBean data;

	public PM25AqiDayAdapter(Context context, PM25AqiDayBean data) {
		super();
		this.context = context;
		this.data = data;
	}

	/**
	 * getItem and getView both read through this cast, so any list element that is not a
	 * PM25AqiDayData throws ClassCastException.
	 */
	public PM25AqiDayData getDayData(int position) {
		return (PM25AqiDayData) data.list.get(position);
	}

	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getDayData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PM25AqiDayViewHolder viewHolder;

		// When no recycled row is supplied, a new one is inflated and its holder becomes the tag;
		// otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.pm_25_aqi_list_item, null);
			viewHolder = new PM25AqiDayViewHolder(this);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.pm25_adress_text);
			viewHolder.aqiView = (TextView) convertView
					.findViewById(R.id.pm25_aqi_text);
			viewHolder.pollutantView = (TextView) convertView
					.findViewById(R.id.pm25_pollutant_text);
			viewHolder.typeView = (TextView) convertView
					.findViewById(R.id.pm25_type_text);
			viewHolder.typeColorView = convertView
					.findViewById(R.id.pm25_type_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PM25AqiDayViewHolder) convertView.getTag();
		}

		PM25AqiDayData dayData = getDayData(position);
		viewHolder.addressView.setText(dayData.name);
		viewHolder.pollutantView.setText(dayData.pollutants);
		viewHolder.aqiView.setText(dayData.AQI);
		viewHolder.typeView.setText(dayData.AQI_desc);
		// The colour box drawable is found by name at runtime, for example an AQI_level of 3 gives
		// "colorbox_3"; getIdentifier returns 0 when no drawable has that name.
		String imgId = "colorbox_" + dayData.AQI_level;
		int imgResId = context.getResources().getIdentifier(imgId, "drawable",
				context.getPackageName());
		viewHolder.typeColorView.setBackgroundResource(imgResId);
		return convertView;
	}
}
