/*
 * Supplies rows of community names from a PropertyListBean to a list and colors one selected row
 * differently from the rest. The adapter keeps the selection index itself: setSelectedPosition
 * updates it and forces a redraw, and getView reads it each time it binds a row. Each row is
 * inflated once and then reused through a holder stored in the view's tag.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyListBean;
import com.drarenix.weather.bean.PropertyListData;

public class PropertyAnnounceAdapter2 extends BaseAdapter {

	Context context;
	PropertyListBean listBean;
	/**
	 * Starts at 0, so the first row is highlighted before any selection is made.
	 */
	int selectedPosition = 0;// 选中的位置

	PropertyAnnounceAdapter2(Context context, PropertyListBean listBean) {
		this.context = context;
		this.listBean = listBean;
	}

	/**
	 * A negative position keeps the old selection but still forces a redraw, so passing -1 only
	 * refreshes the list.
	 */
	public void setSelectedPosition(int position) {
		if (position >= 0) {
			selectedPosition = position;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return listBean.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnnounceViewHolder2 holder = null;

		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.property_announce_popwindow_item, null);
			holder = new AnnounceViewHolder2(this);
			holder.nameText = (TextView) view.findViewById(R.id.ann_pop_name);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (AnnounceViewHolder2) convertView.getTag();
		}
		Resources res = parent.getResources();
		// 点击后变蓝
		if (selectedPosition == position) {
			holder.nameText.setTextColor(res.getColor(R.color.text_blue));
			Logger.log("Select", selectedPosition + "");
		} else {
			// 没有点击，都是默认的灰色
			holder.nameText.setTextColor(res.getColor(R.color.color_5));
		}
		holder.nameText.setText(((PropertyListData) listBean.list.get(position)).CommunityName);
		return convertView;
	}
}
