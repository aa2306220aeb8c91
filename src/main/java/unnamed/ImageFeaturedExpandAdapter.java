/*
 * Backs the featured-images expandable list. Each group is one issue, shown as a header with its
 * date and issue number, and has exactly one child row that holds a grid of that issue's images.
 * On every bind, the child row builds a new ImageFeaturedChildAdapter for its group and passes it
 * this adapter's click listener, so taps on images reach that listener. A null group bean gives an
 * empty list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ImageFeaturedGroupBean;
import com.drarenix.weather.bean.ImageFeaturedListBean;
import com.drarenix.weather.bean.ImageFeaturedListData;
import com.drarenix.weather.widget.ScrollGridView;

/**
 * 美图精选 适配器
 */

public class ImageFeaturedExpandAdapter extends
        BaseExpandableListAdapter {

    /**
     * This bean may be null; getGroupCount is the only method that checks it, and with zero groups
     * the list asks for no group or child.
     */
    ImageFeaturedGroupBean groupBean;

    Context context;
    final View.OnClickListener clickListener;

    public ImageFeaturedExpandAdapter(Context context,
                                      ImageFeaturedGroupBean bean, View.OnClickListener l) {
        this.context = context;
        this.groupBean = bean;
        this.clickListener = l;
    }

    public ImageFeaturedListBean getFeaturedGroup(int position) {
        return (ImageFeaturedListBean) groupBean.groupList.get(position);
    }

    /**
     * Looks up the group first and then the child inside it, so both positions must be in range.
     */
    public ImageFeaturedListData getFeaturedChild(int gposition, int cposition) {
        ImageFeaturedListBean bean = (ImageFeaturedListBean) groupBean.groupList.get(gposition);
        return (ImageFeaturedListData) bean.childList.get(cposition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return getFeaturedChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // All ids are 0, and hasStableIds returns false, so the list does not rely on them.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ExpandChildHolder holder;
        if (convertView == null) {

            holder = new ExpandChildHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.image_featured_expandlist_item, null);

            holder.gridView = (ScrollGridView) convertView
                    .findViewById(R.id.image_featured_gridView);

            convertView.setTag(holder);

        } else {
            holder = (ExpandChildHolder) convertView.getTag();
        }


        ImageFeaturedListBean bean = getFeaturedGroup(groupPosition);
        // Because a new grid adapter is made on each bind, calling notifyDataSetChanged on this
        // adapter is enough to redraw the grid cells with newly cached images.
        ImageFeaturedChildAdapter chilAdapter = new ImageFeaturedChildAdapter(context, bean, clickListener);

        holder.gridView.setAdapter(chilAdapter);

        return convertView;
    }

    @Override
    public int getChildrenCount(int arg0) {

        // Every group has exactly one child, the grid row, no matter how many images it holds.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return getFeaturedGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {

        return groupBean == null ? 0 : groupBean.groupList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isexpanded,
                             View convertView, ViewGroup parent) {
        ExpandGroupHolder holder = null;

        if (convertView == null) {
            holder = new ExpandGroupHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.image_featured_group_item, null);

            holder.dateText = (TextView) convertView
                    .findViewById(R.id.image_featured_group_date_text);
            holder.phaseText = (TextView) convertView
                    .findViewById(R.id.image_featured_group_phase_text);

            convertView.setTag(holder);

        } else {
            holder = (ExpandGroupHolder) convertView.getTag();
        }

        ImageFeaturedListBean bean = getFeaturedGroup(groupPosition);
        holder.dateText.setText(bean.date);
        // The issue label wraps the id; e.g. id 12 shows 第12期.
        holder.phaseText.setText("第" + bean.id + "期");

        return convertView;
    }


    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Child rows cannot be selected; taps inside the grid are handled by the click listener
        // set on each cell.
        return false;
    }

}
