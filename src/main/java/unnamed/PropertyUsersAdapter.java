/*
 * Lists saved user codes in a selection dialog and checks the box of the currently selected one.
 * The constructor loads the selected user from a cache file, and setSelectedUser writes it back to
 * that file and redraws. Each row's content view carries its position as a tag and shares one
 * click listener, which reads the tag to find the tapped item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.PropertyUsersBean;
import com.drarenix.weather.bean.PropertyUsersData;

public class PropertyUsersAdapter extends BaseAdapter {

	Context context;
	PropertyUsersBean usersBean;
	/**
	 * Null when no selection was saved; getView then leaves every box unchecked.
	 */
	PropertyUsersData selectedUser;
	OnClickListener clickListener;

	public PropertyUsersAdapter(Context context, PropertyUsersBean usersBean,
			OnClickListener clickListener) {
		this.context = context;
		this.usersBean = usersBean;
		this.clickListener = clickListener;
		selectedUser = (PropertyUsersData) PropertyUsersData
				.getStaticCache("/data/data/com.drarenix.weather/propertySelectUsers.drarenix");
	}

	public PropertyUsersData getItemData(int position) {
		return (PropertyUsersData) usersBean.list.get(position);
	}

	public void setSelectedUser(PropertyUsersData user) {
		this.selectedUser = user;
		selectedUser.save("/data/data/com.drarenix.weather/propertySelectUsers.drarenix");
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return usersBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PropertyUsersHolder holder = null;
		if (convertView == null) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.traffic_query_dialog_list_item, null);
			holder = new PropertyUsersHolder(this);
			holder.nameText = (TextView) view
					.findViewById(R.id.traffic_query_dialog_list_text);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.traffic_query_dialog_list_checkbox);
			// 设置checkbox不能点击
			holder.checkBox.setFocusable(false);
			// The box only displays state: the content view takes the clicks, and getView sets the
			// check from selectedUser.
			holder.checkBox.setClickable(false);
			holder.contentView = view
					.findViewById(R.id.traffic_query_dialog_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (PropertyUsersHolder) convertView.getTag();
		}
		PropertyUsersData data = getItemData(position);
		holder.nameText.setText(data.userName);
		// Set on every bind, not only when the row is inflated, so that a recycled row reports its
		// new position to the click listener.
		holder.contentView.setTag(position);

		// Matches the selection by the userName string, so two entries with the same name would
		// both show as checked.
		if (selectedUser == null || selectedUser.userName == null) {
			// 没被选中
			holder.checkBox.setChecked(false);
		} else {
			// 判断是否为被选中项
			if (selectedUser.userName.equals(data.userName)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		}
		return convertView;
	}
}
