/*
 * Feeds a photo grid from a PeopleEditPhotoBean and always ends it with one extra "add photo" tile
 * after the saved photos. Each cell's clickable view carries its photo data as a tag, or null for
 * the add tile, so the one shared click listener can tell a photo from the add action. Thumbnails
 * are scaled to a square on every bind, sized to a third of the short screen side.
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
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;

public class PeopleEditGridAdapter extends BaseAdapter {
	
	Context context;
	PeopleEditPhotoBean bean;
	/**
	 * Three square cells fit across the short screen side after 20 pixels of margin on each edge;
	 * e.g. a 720-pixel side gives (720 - 40) / 3 = 226 with integer division.
	 */
	int thumbnailSize = (BaseApp.screenShortSide - (20*2)) / 3;
	OnClickListener itemClickListener;
	
	public PeopleEditGridAdapter(Context context, PeopleEditPhotoBean bean, OnClickListener itemClickListener) {
		this.context = context;
		this.bean = bean;
		this.itemClickListener = itemClickListener;
	}
	
	public PeopleEditPhotoData getItemData(int position) {
		// The last position is the add tile and has no data, so it yields null; e.g. with 3
		// photos, positions 0 to 2 return list entries and position 3 returns null.
		return (bean == null || bean.list.isEmpty() || position >= getCount() - 1 ) ? null : bean.list.get(position);
	}

	@Override
	public int getCount() {
		// One more than the photo count so the add tile always exists, even with no bean or an
		// empty list.
		return (bean == null || bean.list.isEmpty()) ? 1 : (bean.list.size() + 1);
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
		PeopleEditGridHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.people_edit_list_item, null);
			holder = new PeopleEditGridHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.people_edit_grid_image);
			holder.text = (TextView) convertView.findViewById(R.id.people_edit_grid_text);
			holder.itemView = convertView.findViewById(R.id.people_edit_grid_item_view);
			holder.itemView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (PeopleEditGridHolder) convertView.getTag();
		}
		// The last position is drawn as the add tile; with no photos it is the only position.
		if (position == getCount() - 1) {
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_add);
			bitmap = BitmapLoader.scaleBitmap(bitmap, thumbnailSize, thumbnailSize);
			holder.image.setImageBitmap(bitmap);
			holder.text.setText("添加照片");
			// A null tag marks the add tile for the click listener, and it also clears a recycled
			// cell's old photo tag.
			holder.itemView.setTag(null);
		} else if (getCount() > 1) {
			PeopleEditPhotoData news = getItemData(position);
			holder.itemView.setTag(news);
			// A file that cannot be loaded leaves the image cleared, so a recycled cell does not
			// keep another photo.
			Bitmap bitmap = ImageCache.getInstance().loadBitmap(news.fileName);
			if (bitmap != null) {
				bitmap = BitmapLoader.scaleBitmap(bitmap, thumbnailSize, thumbnailSize);
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.image.setImageBitmap(null);
			}
			holder.text.setText(news.title);
		}
		return convertView;
	}
	
}
