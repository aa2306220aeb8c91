/*
 * Binds top-level NewsCommentData comments to rows that each embed an XScrollListView of that
 * comment's replies, which every bind fills through a fresh CommentChildHotAdapter. The three
 * position fields let the owner single out one group row: after one is set, a notify makes getView
 * compare it with each position and adjust that row's nested list. appendReplies grows a group's
 * reply list in place, and the nested adapter sees the change because it shares that list. One
 * click listener serves the avatar, content and applaud areas, and one XListViewListener2 receives
 * load-more from every nested list.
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
import com.drarenix.weather.bean.NewsCommentData;
import com.drarenix.weather.user.MySpaceActivity;
import com.drarenix.weather.widget.XScrollListView;

import java.util.ArrayList;

public class NewsCommentAdapter extends BaseAdapter {

	Context context;
	ArrayList list;
	/**
	 * Each of these holds a row position or -1, which matches no row because positions start at 0.
	 */
	int notifyPosition = -1;
	int expandPosition = -1;
	int collapsePosition = -1;
	XListViewListener2 callback;
	View.OnClickListener clickListener;
	
	public NewsCommentData getComment(int position){
		return (NewsCommentData) list.get(position);
	}
	
	/**
	 * Takes effect on the next getView of that row, which then turns off load-more on its nested
	 * list.
	 */
	public void setCollapsedPosition(int collapsePosition, int notifyPostion) {
		this.collapsePosition = collapsePosition;
	}

	/**
	 * data.list is added to the end of the stored comment's list; groupPosition must be a valid
	 * index into list.
	 */
	public void appendReplies(NewsCommentData data, int groupPosition) {
		NewsCommentData groupData = (NewsCommentData) list.get(groupPosition);
		groupData.list.addAll(data.list);
		notifyDataSetChanged();
	}

	public void setRefreshPosition(int notifyPosition) {
		this.notifyPosition = notifyPosition;
	}

	public NewsCommentAdapter(Context context, ArrayList list, View.OnClickListener clickListener, XListViewListener2 callback) {
		super();
		this.context = context;
		this.list = list;
		this.clickListener = clickListener;
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsCommentHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.comment_group_hotlist_item, null);
			holder = new NewsCommentHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.comment_group_list_name_text);
			holder.date = (TextView) convertView.findViewById(R.id.comment_group_list_date_text);
			holder.applaud = (TextView) convertView.findViewById(R.id.comment_group_list_applaud_text);
			holder.content = (TextView) convertView.findViewById(R.id.comment_group_list_content_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.comment_group_list_icon_img);
			holder.icon.setOnClickListener(clickListener);
			holder.hotList = (XScrollListView) convertView.findViewById(R.id.comment_group_hotlist);
			// Set once per inflated row; every nested list reports to the same callback, and the
			// callback tells rows apart by the tags set in getView.
			holder.hotList.setXListViewListener(callback);
			holder.hotList.setPullRefreshEnable(false);
			holder.applaudArrow = (ImageView) convertView.findViewById(R.id.comment_group_list_applaud_arrow);
			holder.contentView = convertView.findViewById(R.id.comment_group_hotlist_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.applaudView = convertView.findViewById(R.id.comment_group_list_applaud_view);
			holder.applaudView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else{
			holder = (NewsCommentHolder) convertView.getTag();
		}
		
		NewsCommentData data = getComment(position);
		holder.name.setText(data.username);
		holder.date.setText(data.intime);
		holder.content.setText(data.content);
		
		holder.icon.setTag(data);
		holder.applaudView.setTag(data);
		holder.contentView.setTag(data);
		// Only contentView carries the group position key; the icon and applaud areas carry just
		// the comment.
		holder.contentView.setTag(R.string.subscrip_group_position, position);
		
		holder.applaud.setText(""+data.lauds+"赞同");
		if(data.lauds > 0){
			holder.applaudArrow.setVisibility(View.VISIBLE);
			holder.applaud.setTextColor(context.getResources().getColor(R.color.color_blue_divider));
		}else{
			holder.applaudArrow.setVisibility(View.GONE);
			holder.applaud.setTextColor(context.getResources().getColor(R.color.color_8));
		}

		// The avatar is drawn only if it is already in ImageCache, scaled to a
		// MySpaceActivity.avatarSize square and rounded; otherwise the default image replaces any
		// avatar left from a recycled row.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(data.iconurl);
		if (bitmap != null) {
			Bitmap roundBitmap = BitmapLoader.toRoundBitmap(BitmapLoader.scaleBitmap(bitmap, MySpaceActivity.avatarSize, MySpaceActivity.avatarSize));
			holder.icon.setImageBitmap(roundBitmap);
		} else {
			holder.icon.setImageResource(R.drawable.avatar_def_s);
		}
		
		// Reply count picks the nested list's state: 0 hides it, 1 or 2 disables load-more, and 3
		// or more enables it unless this row is collapsePosition; e.g. 3 replies at position 4
		// with collapsePosition 4 ends with load-more off.
		if(data.list.isEmpty()){
			holder.hotList.setVisibility(View.GONE);
		}else{
			if(data.list.size() < 3){
				holder.hotList.setPullLoadEnable(false);
			}else{
				holder.hotList.setTag(data);
				holder.hotList.setTag(R.string.subscrip_group_position, position);
				holder.hotList.setPullLoadEnable(true);
				if(expandPosition == position){
					holder.hotList.stopLoadMore();
				}
				if(collapsePosition == position){
					holder.hotList.setPullLoadEnable(false);
				}
			}
			// A new nested adapter is made on every bind and shares data.list, so the nested rows
			// reflect the current reply list.
			holder.subAdapter = new CommentChildHotAdapter(context, data.list, clickListener, position);
			holder.hotList.setAdapter(holder.subAdapter);
			holder.hotList.setVisibility(View.VISIBLE);
			if(notifyPosition == position){
				holder.subAdapter.notifyDataSetChanged();
			}
		}
		
		return convertView;
	}

}
