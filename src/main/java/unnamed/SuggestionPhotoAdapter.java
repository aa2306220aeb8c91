/*
 * Grid adapter that shows the cached suggestion photos followed by one trailing add-photo cell.
 * getCount is the photo count plus one, and getPhoto and getView both treat the last position as
 * the add cell. Each cell's clickable view carries its PeopleEditPhotoData as the tag, or null for
 * the add cell. That tag is how the shared click listener tells the cells apart.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.PeopleEditPhotoData;
import com.drarenix.weather.bean.SuggestionGridBean;

public class SuggestionPhotoAdapter extends BaseAdapter {
	/**
	 * Cell side in pixels is a third of the screen's short side after 40 px of margins. For
	 * example, a 1080 px short side gives (1080 - 40) / 3 = 346.
	 */
	int itemSize = (BaseApp.screenShortSide - 40) / 3;
	Context context;
	SuggestionGridBean gridBean;
	private OnClickListener clickListener;

	public SuggestionPhotoAdapter(Context context, SuggestionGridBean photoBean, OnClickListener clickListener) {
		this.context = context;
		this.gridBean = photoBean;
		this.clickListener = clickListener;
	}

	public PeopleEditPhotoData getPhoto(int position) {
		PeopleEditPhotoData data = null;
		if (gridBean != null && !gridBean.list.isEmpty()) {
			// The last position is the add cell, so it yields null. With 3 photos, positions 0 to
			// 2 return photos and position 3 returns null.
			if (position < getCount() - 1) {
				data = gridBean.list.get(position);
			}
		}
		return data;
	}

	@Override
	public int getCount() {
		// A null or empty bean still gives one cell: the add cell.
		int size = 1;
		if (gridBean != null && !gridBean.list.isEmpty()) {
			size = gridBean.list.size() + 1;
		}
		return size;
	}

	@Override
	public Object getItem(int position) {
		return getPhoto(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.people_edit_list_item, null);
			viewHolder = new PhotoViewHolder(this);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.people_edit_grid_image);
			viewHolder.text = (TextView) convertView.findViewById(R.id.people_edit_grid_text);
			viewHolder.itemView = convertView.findViewById(R.id.people_edit_grid_item_view);
			// The listener is attached once per inflated view; the tag set below changes on each
			// bind.
			viewHolder.itemView.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PhotoViewHolder) convertView.getTag();
		}
		Bitmap bmp = null;
		// The add-cell image is decoded and scaled again on every bind of the last position.
		if (position == getCount() - 1) {
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_add);
			bmp = BitmapLoader.scaleBitmap(bmp, itemSize, itemSize);
			viewHolder.image.setImageBitmap(bmp);
			viewHolder.text.setText("添加照片");
			viewHolder.itemView.setTag(null);
		} else if (getCount() > 1) {
			PeopleEditPhotoData convertBean = getPhoto(position);
			viewHolder.itemView.setTag(convertBean);
			bmp = ImageCache.getInstance().loadBitmap(convertBean.fileName);
			if (bmp != null) {
				bmp = BitmapLoader.scaleBitmap(bmp, itemSize, itemSize);
				viewHolder.image.setImageBitmap(bmp);
			} else {
				// Clears a recycled cell's old bitmap when the photo file can't be loaded.
				viewHolder.image.setImageBitmap(null);
			}
			viewHolder.text.setText("");
		}
		return convertView;
	}
}
