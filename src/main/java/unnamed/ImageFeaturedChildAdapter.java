/*
 * Feeds a grid with the images of one featured group; each cell shows a square thumbnail, the vote
 * count, a heart for the user's vote and a rank tag chosen by position. Cells are inflated once
 * and reused through ChildViewHolder. Thumbnails come from ImageCache once they are downloaded,
 * and until then a loading placeholder is shown. When a download finishes, ImageFeaturedHandler
 * notifies the expandable adapter, which builds a new grid adapter, so every cell is bound again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ImageFeaturedListBean;
import com.drarenix.weather.bean.ImageFeaturedListData;

/**
 * 美图精选子条目 适配器
 */

public class ImageFeaturedChildAdapter extends BaseAdapter {

    Context context;

    final View.OnClickListener clickListener;

    ImageFeaturedListBean groupBean;

    public ImageFeaturedChildAdapter(Context context,
                                     ImageFeaturedListBean groupBean, View.OnClickListener l) {

        this.context = context;
        this.groupBean = groupBean;
        this.clickListener = l;
    }

    public ImageFeaturedListData getChildData(int position) {
        // Each childList entry must be an ImageFeaturedListData, or the cast throws.
        return (ImageFeaturedListData) groupBean.childList.get(position);
    }

    @Override
    public int getCount() {
        return groupBean.childList.size();
    }

    @Override
    public Object getItem(int position) {

        return getChildData(position);
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0, so items are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChildViewHolder holder = null;
        if (convertView == null) {

            holder = new ChildViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.image_featured_child_item, null);

            holder.heartImage = (ImageView) convertView
                    .findViewById(R.id.image_featured_child_heart_image);
            holder.votesText = (TextView) convertView
                    .findViewById(R.id.image_featured_child_count_text);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.image_featured_child_image);

            holder.tagImage = (ImageView) convertView
                    .findViewById(R.id.image_featured_child_tag_image);

            holder.contentView = convertView
                    .findViewById(R.id.image_featured_child_content_view);

            // The listener is set once for each inflated cell; the current item travels in the
            // content view's tag, which is set again on every bind, so a reused cell reports the
            // item it now shows.
            holder.contentView.setOnClickListener(this.clickListener);

            convertView.setTag(holder);

        } else {

            holder = (ChildViewHolder) convertView.getTag();
        }

        // The cell side is a third of the screen's shorter side minus 24; e.g. 720 gives 240 - 24
        // = 216.
        int imageWidth = BaseApp.screenShortSide / 3 - 24;

        ImageFeaturedListData data = getChildData(position);

        holder.contentView.setTag(data);

        holder.votesText.setText(data.votes);

        Bitmap bitmap = ImageCache.getInstance().getBitmap(data.imgtburl);

        // A cached bitmap is scaled to a square of that side; otherwise the loading_img resource
        // is decoded and scaled the same way, once for each bind.
        if (bitmap != null) {

            Bitmap thumbnial = BitmapLoader.scaleBitmap(bitmap, imageWidth, imageWidth);
            holder.imageView.setImageBitmap(thumbnial);

        } else {

            Bitmap def = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.loading_img);

            Bitmap thumbnial = BitmapLoader.scaleBitmap(def, imageWidth, imageWidth);
            holder.imageView.setImageBitmap(thumbnial);
        }

        // Only an isvote value of "1" shows the filled heart.
        if (data.isvote.equals("1")) {
            holder.heartImage.setImageResource(R.drawable.ic_heart_focus);
        } else {
            holder.heartImage.setImageResource(R.drawable.ic_heart_def);
        }

        // The rank tag drawable is looked up by a name built from the position, so position 0 uses
        // tag_no_0, position 1 uses tag_no_1, and so on.
        String pictag = "tag_no_" + position;

        int drawable = context.getResources().getIdentifier(pictag, "drawable",
                context.getPackageName());
        holder.tagImage.setImageResource(drawable);

        return convertView;
    }

}
