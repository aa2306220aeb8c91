/*
 * Adapter for a Gallery banner whose items are HomeBannerData. Each image comes from the shared
 * in-memory image cache by URL, with a loading placeholder until it is present. The list handler
 * calls notifyDataSetChanged after downloads, so getView picks up bitmaps that are newly cached.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.HomeBannerData;

import java.util.ArrayList;

public class NewsBannerAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list: every element must be a HomeBannerData, or getBanner throws ClassCastException.
	 */
	ArrayList items;

	public NewsBannerAdapter(Context context, ArrayList items) {
		super();
		this.context = context;
		this.items = items;
	}

	public HomeBannerData getBanner(int position) {
		return (HomeBannerData) items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBanner(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids do not tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageView imageView;
		if (null == view) {
			imageView = new ImageView(context);
			// The height is two fifths of the screen's short side, so 720 gives 288; FIT_XY
			// stretches the bitmap to fill that box.
			Gallery.LayoutParams params = new Gallery.LayoutParams(
					BaseApp.screenShortSide,
					2 * BaseApp.screenShortSide / 5);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		} else {
			imageView = (ImageView) view;
		}

		HomeBannerData bannerData = getBanner(position);
		// This is only a cache lookup; no download starts here, so a missing bitmap stays a
		// placeholder until the view is bound again.
		Bitmap bm = ImageCache.getInstance().getBitmap(bannerData.imgurl);
		if (bm != null)
			imageView.setImageBitmap(bm);
		else
			imageView.setImageResource(R.drawable.loading_img);

		return imageView;
	}

}
