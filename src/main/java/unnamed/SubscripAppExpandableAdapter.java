/*
 * Drives an expandable list of groups, each holding child items that can be subscribed. Groups and
 * children are read straight from the group bean's lists, and removeChild and addChild edit those
 * lists in place before refreshing. Each child row's subscribe view carries its group and child
 * positions as keyed tags for the shared click listener. Group rows switch their arrow views with
 * the expanded state. Item ids are all zero and are not stable.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;
import com.drarenix.weather.bean.SunscripAppGroupListBean;

public class SubscripAppExpandableAdapter extends BaseExpandableListAdapter {

	Context context;

	SunscripAppGroupListBean groupBean;

	OnClickListener clickListener;

	public SubscripAppExpandableAdapter(Context context,
			SunscripAppGroupListBean groupBean, OnClickListener listener) {

		this.context = context;
		this.groupBean = groupBean;
		this.clickListener = listener;
	}

	public SunscripAppChildListBean getGroupBean(int groupPosition) {

		return groupBean.groupList.get(groupPosition);
	}

	/**
	 * Drops the child at the given positions and redraws; the caller takes the positions from the
	 * subscribe view's tags.
	 */
	public void removeChild(int groupPosition, int childPosition) {

		SunscripAppChildListBean groupBean = this.groupBean.groupList
				.get(groupPosition);
		SunscripAppChildListData data = groupBean.childList
				.remove(childPosition);
		notifyDataSetChanged();
	}

	/**
	 * Puts the child into the first group whose id equals data.sort, appending it at the end of
	 * that group. If no group matches, the child is not added, though the list is still refreshed.
	 */
	public void addChild(SunscripAppChildListData data) {

		int size = this.groupBean.groupList.size();
		for (int i = 0; i < size; i++) {
			if (data.sort == this.groupBean.groupList.get(i).id) {
				this.groupBean.groupList.get(i).childList.add(data);
				break;
			}
		}

		notifyDataSetChanged();
	}

	public SunscripAppChildListData getChildData(int groupPosition,
			int childPosition) {

		return groupBean.groupList.get(groupPosition).childList
				.get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return getChildData(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder2 holder = null;

		// The subscribe click listener is attached only when a row is inflated, since one listener
		// serves every row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscrip_app_child_list_item, null);
			holder = new ChildViewHolder2(this);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.subscrip_not_list_title_text);
			holder.subscribeView = convertView
					.findViewById(R.id.subscrip_not_list_subscr_view);
			holder.subscribeView.setOnClickListener(clickListener);

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder2) convertView.getTag();
		}

		SunscripAppChildListData data = getChildData(groupPosition,
				childPosition);

		// Android requires setTag keys to be resource ids, so string resource ids serve as keys.
		// Both tags are reset on each bind because a recycled row may show a different child.
		holder.subscribeView.setTag(R.string.subscrip_group_position,
				groupPosition);
		holder.subscribeView.setTag(R.string.subscrip_child_position,
				childPosition);

		holder.titleText.setText(data.title);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return groupBean.groupList.get(groupPosition).childList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return getGroupBean(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groupBean.groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder holder = null;

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.subscrip_group_list_item, null);

			holder = new GroupViewHolder(this);
			holder.groupText = (TextView) convertView
					.findViewById(R.id.subscrip_group_list_text);
			holder.tagArrow = (ImageView) convertView
					.findViewById(R.id.subscrip_group_list_tag_image);
			holder.unselectArrow = (ImageView) convertView
					.findViewById(R.id.subscrip_group_list_tag_unselect);
			holder.selectArrow = convertView
					.findViewById(R.id.subscrip_group_list_tag_select);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		SunscripAppChildListBean bean = getGroupBean(groupPosition);
		holder.groupText.setText(bean.title);
		// Expanded groups hide the unselected arrow, show the selected view and use the focus
		// arrow image; collapsed groups do the reverse, so a recycled row never keeps the other
		// state.
		if (isExpanded) {
			holder.unselectArrow.setVisibility(View.GONE);
			holder.selectArrow.setVisibility(View.VISIBLE);
			holder.tagArrow.setImageResource(R.drawable.ic_arrow_focus_hdip);
		} else {
			holder.unselectArrow.setVisibility(View.VISIBLE);
			holder.selectArrow.setVisibility(View.GONE);
			holder.tagArrow.setImageResource(R.drawable.ic_arrow_def_hdip);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Child rows are not selectable; taps are handled by the subscribe view's listener
		// instead.
		return false;
	}

}
