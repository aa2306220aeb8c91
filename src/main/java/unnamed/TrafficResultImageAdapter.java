/*
 * Shows violation images by URL, taking bitmaps only from ImageCache; an uncached URL shows a
 * loading placeholder until the list is redrawn. Cached bitmaps are scaled to the screen's short
 * side minus 24 pixels wide and two thirds of that high.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

import java.util.List;

public class TrafficResultImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each element is cast to String in getImageUrl, so the list must hold only strings.
     */
    List imageUrls;

    public TrafficResultImageAdapter(Context context, List imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    public String getImageUrl(int position) {
        return (String) imageUrls.get(position);
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return getImageUrl(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TrafficResultImageViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.traffic_result_detail_img_list_item, null);
            viewHolder = new TrafficResultImageViewHolder(this);

            viewHolder.imageView = (ImageView) convertView
                    .findViewById(R.id.traffic_result_detail_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrafficResultImageViewHolder) convertView.getTag();
        }

        String imageUrl = getImageUrl(position);
        Bitmap bm = ImageCache.getInstance().getBitmap(imageUrl);
        if (bm != null) {
            // For example a short side of 720 gives 696 by 464; the multiply runs before the
            // integer divide.
            bm = BitmapLoader.scaleBitmap(bm, BaseApp.screenShortSide - 24,
                    (BaseApp.screenShortSide - 24) * 2 / 3);
            viewHolder.imageView.setImageBitmap(bm);
        } else {
            // Set explicitly so a recycled row does not keep the image of its previous position.
            viewHolder.imageView.setImageResource(R.drawable.loading_img);
        }
        
        return convertView;
    }

}
