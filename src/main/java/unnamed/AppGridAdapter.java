/*
 * Adapts a group's child list to a grid of title cells, coloring the cell at selectedIndex blue
 * and all others grey; a new setSelectedIndex value shows once the grid redraws its cells.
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
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

public class AppGridAdapter extends BaseAdapter {

	Context context;
	SunscripAppGroupListBean groupListBean;
	int selectedIndex = 0;

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public AppGridAdapter(Context context, SunscripAppGroupListBean groupListBean) {
		this.context = context;
		this.groupListBean = groupListBean;
	}

	public SunscripAppChildListBean getChildBean(int position) {
		return groupListBean.groupList.get(position);
	}

	@Override
	public int getCount() {
		// A null list yields zero cells, so the grid requests no positions.
		return groupListBean.groupList == null ? 0 : groupListBean.groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return getChildBean(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopGridHolder holder;
		// Only new cells inflate the layout and cache their two views in a TopGridHolder; recycled
		// cells reuse the holder from their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.app_services_top_grid_item, null);
			holder = new TopGridHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.app_services_top_grid_text);
			holder.selectView = convertView.findViewById(R.id.app_services_top_grid_select_view);
			convertView.setTag(holder);
		} else {
			holder = (TopGridHolder) convertView.getTag();
		}

		SunscripAppChildListBean bean = getChildBean(position);

		holder.nameText.setText(bean.title);

		// Colors are set in both branches because a recycled cell keeps the colors of its previous
		// position.
		if (position == selectedIndex) {
			holder.selectView.setBackgroundColor(Color.parseColor("#3585f1"));
			holder.nameText.setTextColor(Color.parseColor("#2369c8"));
		} else {
			holder.selectView.setBackgroundColor(Color.parseColor("#eeeeee"));
			holder.nameText.setTextColor(Color.parseColor("#333333"));
		}

		return convertView;
	}

}
