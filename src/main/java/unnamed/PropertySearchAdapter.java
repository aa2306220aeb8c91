/*
 * Lists search results from a PropertySearchBean, one name per row, and reuses rows through a
 * tagged PropertySearchHolder. The adapter reads searchResult.list directly and has no method that
 * replaces the data.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertySearchBean;
import com.drarenix.weather.bean.PropertySearchData;

public class PropertySearchAdapter extends BaseAdapter {

	Context context;
	PropertySearchBean searchResult;

	public PropertySearchAdapter(Context context,
			PropertySearchBean searchResult) {
		this.context = context;
		this.searchResult = searchResult;
	}

	public PropertySearchData getItemData(int position) {
		// Casts each list element, so the list must hold PropertySearchData objects.
		return (PropertySearchData) searchResult.list.get(position);
	}

	@Override
	public int getCount() {
		return searchResult.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropertySearchHolder holder = null;
		// Inflates a new row only when no recycled view is offered; otherwise it takes the holder
		// from the view's tag.
		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.property_search_result_item, null);
			holder = new PropertySearchHolder(this);
			holder.nameText = (TextView) view
					.findViewById(R.id.property_name_text);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (PropertySearchHolder) convertView.getTag();
		}

		PropertySearchData data = getItemData(position);
		holder.nameText.setText(data.Name);
		
		return convertView;
	}
}
