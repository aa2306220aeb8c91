/*
 * Expandable list adapter over a group bean whose groupList holds SimpleNewsBean items. Each group
 * row shows that bean's title as a heading, and each child row shows one item from the group's
 * list. Both kinds of row recycle views through holders stored in the row tag. Child rows show a
 * topic tag and a cached icon according to the item's fields, and an image not yet in the cache
 * shows a placeholder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.MySmsGroupBean;
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;

public class MySmsExpandableAdapter extends BaseExpandableListAdapter {
	Context context;
	MySmsGroupBean groupData;
	
	public MySmsExpandableAdapter(Context context2, MySmsGroupBean objects) {
		this.context = context2;
		groupData = objects;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildData(groupPosition, childPosition);
	}

	/**
	 * groupList elements are cast to SimpleNewsBean, so any other element type throws
	 * ClassCastException here.
	 */
	public SimpleNewData getChildData(int groupPosition, int childPosition) {
		return ((SimpleNewsBean) groupData.groupList.get(groupPosition)).list.get(childPosition);
	}
	
	public SimpleNewsBean getGroupData(int groupPosition) {
		return (SimpleNewsBean) groupData.groupList.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child id is 0; this goes with hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		MySmsChildViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item, null);
			holder = new MySmsChildViewHolder(this);
			holder.contentText = (TextView) convertView.findViewById(R.id.news_list_content_text);
			holder.topicTagImage = (ImageView) convertView.findViewById(R.id.news_list_tag_topic_img);
			holder.titleText = (TextView) convertView.findViewById(R.id.news_list_title_text);
			holder.contentView = convertView.findViewById(R.id.news_list_content_view);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.news_list_img);
			
			convertView.setTag(holder);
		} else {
			holder = (MySmsChildViewHolder) convertView.getTag();
		}
		
		SimpleNewData item = getChildData(groupPosition, childPosition);
		holder.titleText.setText(item.title);
		holder.contentText.setText(item.content);
		
		// The tag shows only when special equals "1" and fid equals "0". Any other pair hides it,
		// which also resets a recycled row.
		if (item.special.equals("1") && item.fid.equals("0")) {
			holder.topicTagImage.setVisibility(View.VISIBLE);
		} else {
			holder.topicTagImage.setVisibility(View.GONE);
		}
		
		// An empty image, or "null" in any letter case, hides the icon; otherwise the icon is
		// shown from the cache.
		if (item.image.equals("") || item.image.equalsIgnoreCase("null")) {
			holder.iconImage.setVisibility(View.GONE);
		} else {
			holder.iconImage.setVisibility(View.VISIBLE);
			Bitmap bitmap = ImageCache.getInstance().getBitmap(item.image);
			if (bitmap != null) {
				holder.iconImage.setImageBitmap(bitmap);
			} else {
				holder.iconImage.setImageResource(R.drawable.loading_img);
			}
		}
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the same list that getChildData indexes, so child positions run from 0 to this
		// size minus one.
		return ((SimpleNewsBean) groupData.groupList.get(groupPosition)).list.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupData(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		MySmsGroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_sms_group_item, null);
			holder = new MySmsGroupViewHolder(this);
			holder.dateText = (TextView) convertView.findViewById(R.id.my_sms_group_date);
			
			convertView.setTag(holder);
		} else {
			holder = (MySmsGroupViewHolder) convertView.getTag();
		}
		
		SimpleNewsBean item = getGroupData(groupPosition);
		// The group's title field is what fills the heading text.
		holder.dateText.setText(item.title);
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Children are selectable, so child clicks arrive through the list's child-click callback.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
