/*
 * Feeds one column of a three-level area picker. Row 0 is a fixed "all" entry, and rows 1..n show
 * names[0..n-1]. The level field picks the row-0 label, the highlight background and whether rows
 * show an arrow. Level indexes two three-element arrays, so it must stay between 0 and 2.
 * setSelectedIndex moves the highlight and redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;

public class PropertyChooseAdapter extends BaseAdapter {

	Context context;
	String[] names;// 名称
	int selectedIndex;// 当前列表选中的选项
	int level;// 列表级别
	String[] levelLabels = { "所有区级", "所有街道", "所有社区" };// 序号为0时显示的名称
	int[] levelColors = { R.color.color_f2, R.color.color_e1, R.color.color_fc };// 每个列表选中item的颜色

	public PropertyChooseAdapter(Context context, String[] names, int level,
			int selectedIndex) {
		this.context = context;
		this.names = names;
		this.level = level;
		this.selectedIndex = selectedIndex;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Adds one row for the leading "all" entry, so three names give four rows.
		return names.length + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not a name; a caller that needs the name must read
		// names[position - 1].
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropertyChooseHolder holder = null;
		if (convertView == null) {
			holder = new PropertyChooseHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.property_choose_list_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.choose_list_name);
			holder.layout = convertView
					.findViewById(R.id.choose_list_item_Layout);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.choose_list_item_imageView1);
			convertView.setTag(holder);
		} else {
			holder = (PropertyChooseHolder) convertView.getTag();
		}

		// 设置item颜色
		if (position == selectedIndex) {
			// Both branches set the background and the text color, because a recycled view still
			// carries the colors of the row it showed before.
			holder.layout.setBackgroundColor(context.getResources().getColor(
					levelColors[level]));
			holder.nameText.setTextColor(convertView.getResources().getColor(
					R.color.text_blue));
		} else {
			holder.layout.setBackgroundColor(context.getResources().getColor(
					android.R.color.transparent));
			holder.nameText.setTextColor(convertView.getResources().getColor(
					R.color.color_5));

		}

		if (position == 0) {
			// 第一行为所有，不作它用
			holder.nameText.setText(levelLabels[level]);
			holder.arrowImage.setVisibility(View.INVISIBLE);
		} else {
			// Shifts by one to skip the "all" row; for example, position 2 shows names[1].
			holder.nameText.setText(names[position - 1]);
			if (level == 2) {
				// 第三级，没有“>”图标
				holder.arrowImage.setVisibility(View.INVISIBLE);
			} else {
				holder.arrowImage.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
}
