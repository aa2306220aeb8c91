/*
 * Backs a grid with one tile for each entry of bean.childList, followed by a final add tile whose
 * position maps to null data. Every removal or move edits that shared list in place, saves it to
 * the subscription cache file and refreshes the grid, so the stored order matches what is shown.
 * One click listener receives both tile taps and delete taps. It tells them apart by the tag: a
 * tile carries its data, which is null for the add tile, and a delete mark carries its position.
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

/**
 * The home grid of subscribed services, with a trailing "add" tile (no data). In edit mode each
 * tile shows its delete mark; deletions and moves are kept in the subscription cache.
 */
public class SortableGridAdapter extends BaseAdapter {
	Context context;
	/**
	 * Its childList is edited in place by removeItem and moveItem, so whoever passed the bean in
	 * sees the same changes.
	 */
	SunscripAppChildListBean bean;
	View.OnClickListener clickListener;
	View.OnLongClickListener longClickListener;
	/**
	 * This field is public and can be written directly, but doing so skips the refresh that
	 * setEditMode performs.
	 */
	public boolean editMode = false;

	public SortableGridAdapter(Context context, SunscripAppChildListBean bean, View.OnClickListener clickListener,
			View.OnLongClickListener longClickListener) {
		this.context = context;
		this.bean = bean;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	/**
	 * Positions past the list, which means the add tile at index size, give null instead of
	 * throwing.
	 */
	public SunscripAppChildListData getChildData(int position) {
		return position < bean.childList.size() ? bean.childList.get(position) : null;
	}

	public void removeItem(int position) {
		bean.childList.remove(position);
		bean.save(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		notifyDataSetChanged();
	}

	/**
	 * The remove happens first, so to is an index in the shortened list. With [A, B, C],
	 * moveItem(0, 2) leaves [B, C] and then inserts A at 2, giving [B, C, A].
	 */
	public void moveItem(int from, int to) {
		bean.childList.add(to, bean.childList.remove(from));
		bean.save(SunscripAppChildListBean.FILE_CACHE_SUBSCRIP_LIST);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra slot is counted for the add tile after the real entries.
		return bean.childList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getChildData(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_grid_item, null);
		}
		SunscripAppChildListData data = getChildData(position);
		View tile = convertView.findViewById(R.id.home_grid_image);
		// The click listener reads this tag, and a null tag marks the add tile.
		tile.setTag(data);
		tile.setOnClickListener(clickListener);
		// The add tile gets no long-press, and a recycled view drops any long-press it kept from a
		// real tile.
		tile.setOnLongClickListener(data == null ? null : longClickListener);
		ImageView icon = (ImageView) convertView.findViewById(R.id.home_grid_icon);
		TextView text = (TextView) convertView.findViewById(R.id.home_grid_text);
		View delete = convertView.findViewById(R.id.home_grid_delete_image);
		delete.setTag(position);
		delete.setOnClickListener(clickListener);
		// The delete mark is shown only in edit mode, on real tiles whose isfixed is not 1, so a
		// fixed service never offers it.
		delete.setVisibility(editMode && data != null && data.isfixed != 1 ? View.VISIBLE : View.GONE);
		if (data == null) {
			icon.setImageResource(R.drawable.btn_add_hdip);
			text.setText("添加");
		} else {
			// Only the cache is read here; without a cached bitmap the loading placeholder stays
			// until the grid is drawn again.
			Bitmap bitmap = ImageCache.getInstance().getBitmap(data.imgurl);
			if (bitmap != null) {
				icon.setImageBitmap(bitmap);
			} else {
				icon.setImageResource(R.drawable.loading_img);
			}
			text.setText(data.title);
		}
		return convertView;
	}
}
