/*
 * Shows a paged list of communities, each with a bound/unbound mark and an optional address line,
 * backed by the list inside a PropertyListBean. appendData merges later pages into that same list.
 * setBinding flips one item's Binding flag and redraws, which changes the mark icon. getView
 * reuses rows through a tagged holder and sets every view state again on each bind.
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
import com.drarenix.weather.bean.PropertyListBean;
import com.drarenix.weather.bean.PropertyListData;

public class PropertyListAdapter extends BaseAdapter {

	Context context;
	public PropertyListBean listBean;

	public PropertyListAdapter(Context context, PropertyListBean listBean) {
		this.context = context;
		this.listBean = listBean;
	}

	public PropertyListData getItemData(int position) {
		return (PropertyListData) listBean.list.get(position);
	}

	/**
	 * Changes the item in place, so any other code that holds the same bean sees the new flag.
	 */
	public void setBinding(int position, boolean isBinding) {
		((PropertyListData) listBean.list.get(position)).Binding = isBinding;
		notifyDataSetChanged();
	}

	// 添加数据
	public void appendData(PropertyListBean listBean) {
		// Adds the new items to the list this adapter already holds; the bean passed in is not
		// kept.
		this.listBean.list.addAll(listBean.list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropertyListHolder holder = null;
		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.property_list_item, null);
			holder = new PropertyListHolder(this);
			holder.markImage = (ImageView) view
					.findViewById(R.id.property_mark_img);
			holder.nameText = (TextView) view
					.findViewById(R.id.property_name_text);
			holder.addressText = (TextView) view
					.findViewById(R.id.property_address_text);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (PropertyListHolder) convertView.getTag();
		}
		PropertyListData data = getItemData(position);

		// 设置标签图标显示状态
		if (data.Binding) {
			holder.markImage.setImageResource(R.drawable.btn_mark);
		} else {
			holder.markImage.setImageResource(R.drawable.btn_mark_default);
		}

		// 设置地址
		if (data.Address == null || data.Address.equals("null")) {
			holder.addressText.setVisibility(View.INVISIBLE);
		} else {
			holder.addressText.setText(data.Address);
			holder.addressText.setVisibility(View.VISIBLE);
		}
		holder.nameText.setText(data.CommunityName);

		return convertView;
	}
}
