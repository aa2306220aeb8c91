/*
 * List adapter for news comments, backed by the list inside a NewsCommentBean. Rows are inflated
 * once and reused through CommentViewHolder, and later pages are appended in place. Each row shows
 * three text fields and an avatar taken from the in-memory image cache, scaled to avatarSize and
 * made round, or a default avatar while it is not cached. One icon click listener is shared by all
 * rows.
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
import com.drarenix.weather.bean.NewsCommentBean;
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.user.MySpaceActivity;

public class NewsCommentAdapter3 extends BaseAdapter {

	Context context;
	/**
	 * The adapter reads data.list directly and appends to it, so appendComments modifies the bean
	 * that was passed in.
	 */
	NewsCommentBean data;

	View.OnClickListener iconClickListener;

	public NewsCommentAdapter3(Context context, NewsCommentBean data,
			View.OnClickListener iconClickListener) {
		super();
		this.context = context;
		this.data = data;
		this.iconClickListener = iconClickListener;
	}

	public NewsCommentData getComment(int position) {
		return (NewsCommentData) data.list.get(position);
	}

	public void appendComments(NewsCommentBean newsCommentBean) {
		// New comments go after the existing rows and the list redraws; entries repeated across
		// pages are not filtered.
		data.list.addAll(newsCommentBean.list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		// All items report id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (null == convertView) {
			// Inflated with a null parent, so the inflater applies no layout parameters from a
			// parent to the row's root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.news_comment_list_item, null);

			holder = new CommentViewHolder(this);
			holder.mobileText = (TextView) convertView
					.findViewById(R.id.news_comment_mobile_text);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.news_comment_date_text);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.news_comment_content_text);
			holder.iconImage = (ImageView) convertView
					.findViewById(R.id.news_comment_icon_img);
			// The listener is set once per created row; the clicked comment is identified through
			// the tag set during binding.
			holder.iconImage.setOnClickListener(iconClickListener);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		NewsCommentData newsComment = getComment(position);
		holder.mobileText.setText(newsComment.mobilestar);
		holder.dateText.setText(newsComment.intime);
		holder.contentText.setText(newsComment.content);
		// The tag is reset on every bind, so a recycled row's icon refers to the comment it now
		// shows.
		holder.iconImage.setTag(newsComment);
		Bitmap bm = ImageCache.getInstance().getBitmap(newsComment.iconurl);
		if (bm != null) {
			// Scaling comes before rounding, so the round crop is taken from an avatarSize by
			// avatarSize bitmap.
			Bitmap roundBitmap = BitmapLoader.scaleBitmap(bm,
					MySpaceActivity.avatarSize,
					MySpaceActivity.avatarSize);
			roundBitmap = BitmapLoader.toRoundBitmap(roundBitmap);
			holder.iconImage.setImageBitmap(roundBitmap);
		} else
			holder.iconImage.setImageResource(R.drawable.avatar_def_s);

		return convertView;
	}

}
