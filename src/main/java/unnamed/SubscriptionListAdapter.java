/*
 * Shows the child entries of a SunscripAppChildListBean as rows, each with an icon, title, content
 * text and a subscribe toggle image. Rows are recycled through a CellViewHolder kept as the view's
 * tag. The content area and the toggle image share one outside click listener. Each carries its
 * item as a tag, and the toggle also carries its position under a keyed tag, so the listener can
 * tell what was clicked and call setSubscript to change the state and redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.SunscripAppChildListBean;
import com.drarenix.weather.bean.SunscripAppChildListData;

public class SubscriptionListAdapter extends BaseAdapter {

	SunscripAppChildListBean listBean;

	Context context;

	View.OnClickListener itemClickListener;

	public SubscriptionListAdapter(Context context,
			SunscripAppChildListBean listBean, View.OnClickListener itemClickListener) {

		this.context = context;

		this.listBean = listBean;

		this.itemClickListener = itemClickListener;

	}

	/**
	 * 根据下标 从 里面的数据集合 获取一个 子数据类型
	 */
	public SunscripAppChildListData getChildData(int position) {

		// List.get throws for a position outside the list.
		return listBean.childList.get(position);

	}

	/**
	 * 更新列表某一个项内容
	 * 
	 * @param position
	 * @param type
	 */
	public void setSubscript(int position, int type) {
		// Changes the shared bean in place, then notifies the list so visible rows are rebound
		// with the new state.
		listBean.childList.get(position).isSubscript = type;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return listBean.childList.size();
	}

	@Override
	public Object getItem(int position) {

		return getChildData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CellViewHolder holder = null;

		// 当前项的数据
		SunscripAppChildListData item;

		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.app_services_list_item, null);
			holder = new CellViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.app_services_list_image);
			holder.title = (TextView) convertView
					.findViewById(R.id.app_services_list_title_text);
			holder.subtitle = (TextView) convertView
					.findViewById(R.id.app_services_list_content_text);
			holder.arrow = (ImageView) convertView.findViewById(R.id.app_services_list_tag_img);
			holder.divider = convertView.findViewById(R.id.app_services_list_content_view);

			// The listeners are attached only when a view is created. The tags below are reset on
			// every bind, so a recycled view reports its current item.
			holder.divider.setOnClickListener(itemClickListener);
			holder.arrow.setOnClickListener(itemClickListener);
			
			convertView.setTag(holder);
		} else {
			holder = (CellViewHolder) convertView.getTag();
		}

		item = getChildData(position);

		// 设置数据 TAG 方便上下文提取
		holder.divider.setTag(item);
		holder.arrow.setTag(item);
		// This keyed tag uses a string resource id as its key and holds the position, separate
		// from the item tag.
		holder.arrow.setTag(R.string.subscrip_child_position, position);
		holder.title.setText(item.title.trim());
		holder.subtitle.setText(item.content.trim());

		// 按地址加载应用图标
		Bitmap bm = ImageCache.getInstance().getBitmap(item.imgurl);

		if (null != bm) {
			holder.icon.setImageBitmap(bm);
		} else {
			holder.icon.setImageResource(R.drawable.loading_img);
		}

		// The hook image means subscribed or fixed; any other state shows the add image.
		if (item.isSubscript == 1 || item.isfixed == 1) {
			holder.arrow.setImageResource(R.drawable.btn_hook_hdip);
		} else {
			holder.arrow.setImageResource(R.drawable.btn_add_hdip);
		}

		return convertView;
	}

}
