/*
 * Supplies the rows of the subscribed-apps list from a SunscripAppChildListBean and writes that
 * bean to a fixed file after each add or remove. Each row shows an item's title and a cancel view
 * wired to the page's listener. The cancel view is tagged with the row position so the page knows
 * which row to remove.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;

public class SubscripAppAdapter extends BaseAdapter {
	Context context;
	SunscripAppChildListBean childListBean;
	View.OnClickListener itemClickListener;

	public SubscripAppAdapter(Context context,
			SunscripAppChildListBean childListBean,
			View.OnClickListener clickListener) {
		this.context = context;
		this.childListBean = childListBean;
		itemClickListener = clickListener;
	}

	/**
	 * Removes the row by position, saves the updated list and refreshes the view. An out-of-range
	 * position throws from the list.
	 */
	public SunscripAppChildListData removeChild(int childPosition) {
		SunscripAppChildListData removeData = childListBean.childList.remove(childPosition);
		childListBean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		notifyDataSetChanged();
		return removeData;
	}

	public void addChild(SunscripAppChildListData data) {
		// A null bean is replaced by a new one before adding.
		if (childListBean == null) {
			childListBean = new SunscripAppChildListBean();
		}
		childListBean.childList.add(data);
		childListBean.save("/data/data/com.drarenix.weather/subscriplist.drarenix36");
		notifyDataSetChanged();
	}

	public SunscripAppChildListData getChild(int childPosition) {
		return childListBean.childList.get(childPosition);
	}

	@Override
	public int getCount() {
		// A null bean counts as an empty list.
		return childListBean == null ? 0 : childListBean.childList.size();
	}

	@Override
	public Object getItem(int position) {
		return getChild(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubscripItemHolder itemHolder;
		// Rows are inflated once and then recycled through the holder kept in the view tag. The
		// click listener is attached only at inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscrip_app_subsc_list_item, null);
			itemHolder = new SubscripItemHolder(this);
			itemHolder.titleView = (TextView) convertView
					.findViewById(R.id.subcrip_list_text);
			itemHolder.cancelView = convertView
					.findViewById(R.id.subcrip_list_cancel_view);
			itemHolder.cancelView.setOnClickListener(itemClickListener);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (SubscripItemHolder) convertView.getTag();
		}
		SunscripAppChildListData data = getChild(position);
		// The position tag is refreshed on every bind, because a recycled cancel view may now
		// belong to a different row.
		itemHolder.cancelView.setTag(R.string.subscrip_group_position,
				position);
		itemHolder.titleView.setText(data.title);
		return convertView;
	}

}
