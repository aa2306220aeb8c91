/*
 * Binds XmCircleListData entries to rows with a rounded image, a title and text, recycling rows
 * through XmCircleListHolder. Only the content area is clickable, and it is tagged with the
 * current entry on each bind. appendPage grows the bean in place, records the page number and
 * saves the whole bean to a fixed file before notifying.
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
import com.drarenix.weather.bean.XmCircleListBean;
import com.drarenix.weather.bean.XmCircleListData;

public class XmCircleListAdapter extends BaseAdapter {

	Context context;
	XmCircleListBean listBean;
	
	View.OnClickListener clickListener;
	public XmCircleListAdapter(Context context, XmCircleListBean listBean, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.listBean = listBean;
		this.clickListener = clickListener;
	}
	
	public XmCircleListData getData(int position){
		return (XmCircleListData) listBean.list.get(position);
	}
	
	/**
	 * Saving after the append and the page update means the stored copy holds every loaded entry
	 * and the latest page number; nextPage.list must be non-null.
	 */
	public void appendPage(XmCircleListBean nextPage, int currentPage) {
		listBean.list.addAll(nextPage.list);
		listBean.currentPage = currentPage;
		listBean.save("/data/data/com.drarenix.weather/xmcirclelist.drarenix2");
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// listBean and its list must be set; unlike WeiboListAdapter there is no empty fallback.
		return listBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		XmCircleListHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.xm_circle_list_item, null);
			holder = new XmCircleListHolder(this);
			holder.image = (ImageView) convertView.findViewById(R.id.xm_circle_list_image);
			holder.contentView = convertView.findViewById(R.id.xm_circle_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.title = (TextView) convertView.findViewById(R.id.xm_circle_list_title_text);
			holder.content = (TextView) convertView.findViewById(R.id.xm_circle_list_content_text);
			convertView.setTag(holder);
		} else{
			holder = (XmCircleListHolder) convertView.getTag();
		}
		XmCircleListData data = getData(position);
		
		holder.contentView.setTag(data);
		
		// Cached images are scaled to 300 by 300 and rounded; uncached ones show the loading image
		// until a later bind finds them in ImageCache.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(data.imgurl);
		if (bitmap != null) {
			Bitmap roundBitmap = BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, 300, 300));
			holder.image.setImageBitmap(roundBitmap);
		} else {
			holder.image.setImageResource(R.drawable.loading_img_v);
		}
		
		holder.title.setText(data.title);
		holder.content.setText(data.content);
		
		return convertView;
	}

}
