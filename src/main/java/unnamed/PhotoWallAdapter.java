/*
 * Feeds the photo grid from a PhotoListBean. Each cell shows a square thumbnail, the upload time,
 * either the vote count or a not-started label, and a heart for the user's vote. Cells are
 * inflated once and reused through PhotoWallHolder. The image, the content area and the vote area
 * share one click listener; each carries the item data as its plain tag and the position under a
 * keyed tag, so the listener can tell which item was tapped and, by view id, which part.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import com.drarenix.weather.bean.PhotoListBean;
import com.drarenix.weather.bean.PhotoListData;

/**
 * 照片墙适配器
 */

public class PhotoWallAdapter extends BaseAdapter {

    private Context context;
    /**
     * Its list may be null or empty, and getCount treats both cases as zero items.
     */
    PhotoListBean photoList;

    final View.OnClickListener clickListener;

    public PhotoWallAdapter(Context context, PhotoListBean photoList, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        this.photoList = photoList;
    }

    public PhotoListData getPhotoData(int position) {
        // The position must be within the list, and the list must not be null.
        return photoList.list.get(position);
    }

    @Override
    public int getCount() {
        return photoList.list == null || photoList.list.isEmpty() ? 0
                : photoList.list.size();
    }

    @Override
    public Object getItem(int position) {
        return getPhotoData(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PhotoWallHolder holder;

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.photo_wall_grid_item, null);

            holder = new PhotoWallHolder(this);

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.photo_wall_grid_image);

            holder.heartImage = (ImageView) convertView
                    .findViewById(R.id.photo_wall_grid_heart_image);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.photo_wall_grid_date_text);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.photo_wall_grid_count_text);
            holder.contentView = convertView
                    .findViewById(R.id.photo_wall_grid_content_view);

            // Listeners are attached once, when the cell is inflated; the item they act on comes
            // from the tags that are set again on every bind.
            holder.imageView.setOnClickListener(this.clickListener);
            holder.contentView.setOnClickListener(this.clickListener);

            holder.voteView = convertView
                    .findViewById(R.id.photo_wall_grid_vote_view);

            holder.voteView.setOnClickListener(this.clickListener);

            convertView.setTag(holder);

        } else {
            holder = (PhotoWallHolder) convertView.getTag();
        }

        // The square side is a third of the screen's shorter side minus 24; e.g. 1080 gives 360 -
        // 24 = 336.
        int imageWidth = BaseApp.screenShortSide / 3 - 24;

        PhotoListData data = getPhotoData(position);

        holder.imageView.setTag(data);
        // The position goes under a keyed tag so it can sit beside the data tag, with a string
        // resource id serving as the key.
        holder.imageView.setTag(R.string.subscrip_group_position, position);

        holder.contentView.setTag(data);
        holder.contentView.setTag(R.string.subscrip_group_position, position);

        holder.voteView.setTag(data);
        holder.voteView.setTag(R.string.subscrip_group_position, position);

        holder.dateText.setText(data.datetime);

        // A votestatus of 1 shows a fixed not-started label in place of the count; any other
        // status shows the number.
        if (data.votestatus == 1) {
            holder.countText.setText("投票未开始");
        } else {
            holder.countText.setText(String.valueOf(data.votes));
        }

        Bitmap bitmap = ImageCache.getInstance().getBitmap(data.imgtburl);

        // Uses the downloaded image from the cache when there is one; otherwise it decodes and
        // scales the loading placeholder, so the real image appears only when the cell is bound
        // again after a refresh.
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

        return convertView;
    }

}
