/*
 * Lists past search keywords from a SearchHistoryBean, one text row each. Rows are inflated once
 * and then reused. A new row stores a SearchHistoryViewHolder as its tag, and a recycled row reads
 * the holder back, so only the text needs to be set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SearchHistoryBean;
import com.drarenix.weather.bean.SearchHistoryData;

public class SearchHistoryAdapter extends BaseAdapter {
	Context context;
	SearchHistoryBean history;

	public SearchHistoryAdapter(Context context, SearchHistoryBean history) {
		this.context = context;
		this.history = history;
	}

	public SearchHistoryData getItemData(int position) {
		return (SearchHistoryData) history.list.get(position);
	}

	@Override
	public int getCount() {
		// A null history counts as an empty list, so the view shows no rows.
		return (history == null) ? 0 : history.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, and the item click handler goes by position instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryViewHolder holder = null;
		// convertView is null when the list has no row to recycle, so a new row is built.
		// Otherwise its tag is the holder set below.
		if (convertView == null) {
			holder = new SearchHistoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_history_list_item, null);

			holder.textView = (TextView) convertView
					.findViewById(R.id.search_history_list_text);

			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryViewHolder) convertView.getTag();
		}

		SearchHistoryData data = getItemData(position);
		holder.textView.setText(data.keyword);
		return convertView;
	}
}
