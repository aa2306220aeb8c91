/*
 * Adapter for a hot topic's comment list. Each HotVoteListData is drawn on one of two sides of a
 * shared row layout: ideatype "1" uses the red views and any other value the blue views. Views are
 * looked up once per inflated row and reused through a HotVoteViewHolder in the tag. Avatars come
 * from the in-memory ImageCache, scaled to MySpaceActivity.avatarSize and rounded, with a default
 * image when none is cached. Avatar clicks go to the listener given to the constructor.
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
import com.drarenix.weather.bean.HotVoteListBean;
import com.drarenix.weather.bean.HotVoteListData;
import com.drarenix.weather.user.MySpaceActivity;

public class HotVoteAdapter extends BaseAdapter {
	/**
	 * Used only to inflate new rows.
	 */
	Context context;
	/**
	 * Holds every loaded comment; appendVoteList grows its list in place.
	 */
	HotVoteListBean voteList;
	/**
	 * Set on both avatar views of each new row.
	 */
	android.view.View.OnClickListener clickListener;

	public HotVoteAdapter(Context context, HotVoteListBean voteList,
			android.view.View.OnClickListener clickListener) {
		this.context = context;
		this.voteList = voteList;
		this.clickListener = clickListener;
	}

	/**
	 * The cast assumes every element is a HotVoteListData.
	 */
	public HotVoteListData getVoteItem(int i) {
		return (HotVoteListData) voteList.list.get(i);
	}

	/**
	 * Copies a later page into the first bean's list and redraws, so getCount covers all pages
	 * loaded.
	 */
	public void appendVoteList(HotVoteListBean voteList) {
		this.voteList.list.addAll(voteList.list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return voteList.list.size();
	}

	@Override
	public Object getItem(int i) {
		return getVoteItem(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		HotVoteViewHolder viewHolder;
		// A new row is inflated and its views looked up only when no recycled view is given.
		if (convertView == null) {
			viewHolder = new HotVoteViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hot_detail_list_item, null);
			// red views
			viewHolder.redView = convertView.findViewById(R.id.hot_detail_list_red_view);
			viewHolder.redMobileText = (TextView) convertView.findViewById(R.id.hot_detail_list_red_mobile_text);
			viewHolder.redDateText = (TextView) convertView.findViewById(R.id.hot_detail_list_red_date_text);
			viewHolder.redContentText = (TextView) convertView.findViewById(R.id.hot_detail_list_red_content_text);
			viewHolder.redAvatar = (ImageView) convertView.findViewById(R.id.hot_detail_list_red_avatar_img);
			// Both avatars get the listener once; the item they act on comes from the tag set on
			// each bind.
			viewHolder.redAvatar.setOnClickListener(clickListener);
			// blue views
			viewHolder.blueAvatar = (ImageView) convertView.findViewById(R.id.hot_detail_list_blue_avatar_img);
			viewHolder.blueAvatar.setOnClickListener(clickListener);
			viewHolder.blueView = convertView.findViewById(R.id.hot_detail_list_blue_view);
			viewHolder.blueMobileText = (TextView) convertView.findViewById(R.id.hot_detail_list_blue_mobile_text);
			viewHolder.blueDateText = (TextView) convertView.findViewById(R.id.hot_detail_list_blue_date_text);
			viewHolder.blueContentText = (TextView) convertView.findViewById(R.id.hot_detail_list_blue_content_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotVoteViewHolder) convertView.getTag();
		}
		// Both sides' visibility is set on every bind, so a recycled row never shows the side from
		// its last use.
		HotVoteListData data = getVoteItem(i);
		// red mobile infomation
		if (data.ideatype.equals("1")) {
			viewHolder.redView.setVisibility(View.VISIBLE);
			viewHolder.blueView.setVisibility(View.GONE);
			// 手机号
			viewHolder.redMobileText.setText(data.mobilestar);
			// 日期
			viewHolder.redDateText.setText(data.intime);
			// 内容
			viewHolder.redContentText.setText(data.content);
			// Tagging the avatar with its item lets the click listener know whose avatar was
			// tapped.
			viewHolder.redAvatar.setTag(data);
			// A cache miss shows the default avatar, and the row shows the real image when it is
			// drawn again with the bitmap cached.
			Bitmap b = ImageCache.getInstance().getBitmap(data.iconurl);
			if (b != null) {
				// Scaling happens before rounding, so the round mask applies to an
				// avatarSize-by-avatarSize square.
				b = BitmapLoader.scaleBitmap(b, MySpaceActivity.avatarSize,
						MySpaceActivity.avatarSize);
				b = BitmapLoader.toRoundBitmap(b);
				viewHolder.redAvatar.setImageBitmap(b);
			} else {
				viewHolder.redAvatar.setImageResource(R.drawable.avatar_def_s);
			}
		}
		// blue mobile information
		else {
			viewHolder.redView.setVisibility(View.GONE);
			viewHolder.blueView.setVisibility(View.VISIBLE);
			// 手机号
			viewHolder.blueMobileText.setText(data.mobilestar);
			// 日期
			viewHolder.blueDateText.setText(data.intime);
			// 内容
			viewHolder.blueContentText.setText(data.content);
			// The blue side sets tag, image and default the same way as the red side.
			viewHolder.blueAvatar.setTag(data);
			Bitmap b = ImageCache.getInstance().getBitmap(data.iconurl);
			if (b != null) {
				b = BitmapLoader.scaleBitmap(b, MySpaceActivity.avatarSize,
						MySpaceActivity.avatarSize);
				b = BitmapLoader.toRoundBitmap(b);
				viewHolder.blueAvatar.setImageBitmap(b);
			} else {
				viewHolder.blueAvatar.setImageResource(R.drawable.avatar_def_s);
			}
		}

		return convertView;
	}
}
