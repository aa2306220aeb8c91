/*
 * Read-only list adapter that shows each saved photo with its caption from a PeopleEditPhotoBean,
 * loading each image by file name through the image cache. Unlike the edit grid, it has no extra
 * tile and no click handling.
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
import com.drarenix.weather.bean.PeopleEditPhotoBean;
import com.drarenix.weather.bean.PeopleEditPhotoData;

public class PeoplePreviewAdapter extends BaseAdapter {
	
	Context context;
	PeopleEditPhotoBean bean;
	
	public PeoplePreviewAdapter(Context context, PeopleEditPhotoBean bean) {
		this.context = context;
		this.bean = bean;
	}
	
	public PeopleEditPhotoData getItemData(int position) {
		// A null or empty bean yields null; getCount is then zero, so a ListView asks for no
		// positions at all.
		return (bean == null || bean.list.isEmpty()) ?  null : bean.list.get(position);
	}

	@Override
	public int getCount() {
		return (bean == null || bean.list.isEmpty()) ? 0 : bean.list.size();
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
		PeoplePreviewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.people_preview_list_item, null);
			holder = new PeoplePreviewHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.people_edit_grid_image);
			holder.title = (TextView) convertView.findViewById(R.id.people_edit_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (PeoplePreviewHolder) convertView.getTag();
		}
		// Any position reached here has data, since getCount is zero whenever the bean holds none.
		PeopleEditPhotoData news = getItemData(position);
		// The image is loaded from the saved file name and shown unscaled; no bitmap clears the
		// view.
		Bitmap bitmap = ImageCache.getInstance().loadBitmap(news.fileName);
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		} else {
			holder.image.setImageDrawable(null);
		}
		holder.title.setText(news.title);
		// Set visible on every bind, whatever state the view was in before.
		holder.title.setVisibility(View.VISIBLE);
		return convertView;
	}
	
}
