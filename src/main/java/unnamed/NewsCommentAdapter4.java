/*
 * List adapter for comments, each carrying its own list of replies. A row shows title, author,
 * date, content, applause count and a round avatar, and nests a reply list with a new adapter. One
 * click listener serves the avatar, applause, reply and comment areas; each is tagged with the
 * row's comment, and two of them with the row position. Appended pages grow the shared lists in
 * place.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import com.drarenix.weather.widget.XScrollListView;

import java.util.ArrayList;

public class NewsCommentAdapter4 extends BaseAdapter {
	Context context;
	/**
	 * Raw list whose elements are cast to NewsCommentData on read; it is grown in place, so the
	 * caller's list changes too.
	 */
	ArrayList list;
	View.OnClickListener itemClickListener;
	XListViewListener2 scrollListener;
	/**
	 * Row positions compared with the row being bound; -1 matches no row.
	 */
	int loadingPosition = -1;
	int pendingPosition = -1;
	int disabledPosition = -1;
	
	public NewsCommentAdapter4(Context context2, ArrayList arrayList, View.OnClickListener commentItemClickListener, XListViewListener2 commentScrollListener) {
		this.context = context2;
		this.list = arrayList;
		this.itemClickListener = commentItemClickListener;
		this.scrollListener = commentScrollListener;
	}
	
	public NewsCommentData getComment(int position) {
		return (NewsCommentData) list.get(position);
	}
	
	/**
	 * Marks one row whose reply list turns pull-to-load off at its next bind. A new call replaces
	 * the previous row.
	 */
	public void setDisabledPosition(int position, int count) {
		disabledPosition = position;
	}

	public void appendComments(NewsCommentBean commentBean) {
		list.addAll(commentBean.list);
		notifyDataSetChanged();
	}
	
	/**
	 * The new replies go after those the row already holds. The notify rebinds rows, so the nested
	 * list gets a fresh adapter over the longer list.
	 */
	public void appendReplies(NewsCommentData commentData, int index) {
		NewsCommentData target = (NewsCommentData) list.get(index);
		target.list.addAll(commentData.list);
		
		notifyDataSetChanged();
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsCommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item2, null);
			holder = new NewsCommentViewHolder(this);
			holder.titleText = (TextView) convertView.findViewById(R.id.comment_group_list_title_text);
			holder.nameText = (TextView) convertView.findViewById(R.id.comment_group_list_name_text);
			holder.dateText = (TextView) convertView.findViewById(R.id.comment_group_list_date_text);
			holder.applaudText = (TextView) convertView.findViewById(R.id.comment_group_list_applaud_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.comment_group_list_content_text);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.comment_group_list_icon_img);
			// Listeners are attached only at creation; the tags set on every bind tell them which
			// comment a recycled row now holds.
			holder.iconImage.setOnClickListener(itemClickListener);
			
			holder.hotList = (XScrollListView) convertView.findViewById(R.id.comment_group_hotlist);
			holder.hotList.setXListViewListener(scrollListener);
			holder.hotList.setPullRefreshEnable(false);
			
			holder.applaudArrow = (ImageView) convertView.findViewById(R.id.comment_group_list_applaud_arrow);
			
			holder.hotListContentView = convertView.findViewById(R.id.comment_group_hotlist_content_view);
			holder.hotListContentView.setOnClickListener(itemClickListener);
			
			holder.applaudView = convertView.findViewById(R.id.comment_group_list_applaud_view);
			holder.applaudView.setOnClickListener(itemClickListener);
			
			holder.commentContentView = convertView.findViewById(R.id.comment_group_list_comment_content_view);
			holder.commentContentView.setOnClickListener(itemClickListener);
			
			convertView.setTag(holder);
		} else {
			holder = (NewsCommentViewHolder) convertView.getTag();
		}
		
		NewsCommentData item = getComment(position);
		// Type 1 uses the article title, or the deleted label when that title is empty or "null".
		// Type 3 uses the picture title and type 2 the app title. Any other type clears the title,
		// so a recycled row loses its old one.
		if (item.type == 1) {
			if (item.articletitle.equals("") || item.articletitle.equals("null")) {
				holder.titleText.setText("该文章已删除");
			} else {
				holder.titleText.setText(item.articletitle);
			}
		} else if (item.type == 3) {
			holder.titleText.setText(item.pictitle);
		} else if (item.type == 2) {
			holder.titleText.setText(item.apptitle);
		} else {
			holder.titleText.setText("");
		}
		
		holder.nameText.setText(item.username);
		holder.dateText.setText(item.intime);
		holder.contentText.setText(item.content);
		holder.iconImage.setTag(item);
		
		holder.applaudView.setTag(item);
		
		holder.hotListContentView.setTag(item);
		// The position sits under a second tag key beside the comment, so a click handler gets
		// both the row index and its data.
		holder.hotListContentView.setTag(R.string.subscrip_group_position, position);
		holder.commentContentView.setTag(item);
		holder.commentContentView.setTag(R.string.subscrip_group_position, position);
		
		holder.applaudText.setText(item.lauds + "赞同");
		// A count above 0 shows the arrow and the blue colour; otherwise both are reset, so a
		// recycled row keeps no earlier state.
		if (item.lauds > 0) {
			holder.applaudArrow.setVisibility(View.VISIBLE);
			holder.applaudText.setTextColor(context.getResources().getColor(R.color.color_blue_divider));
		} else {
			holder.applaudArrow.setVisibility(View.GONE);
			holder.applaudText.setTextColor(context.getResources().getColor(R.color.color_8));
		}
		
		Bitmap bitmap = ImageCache.getInstance().getBitmap(item.iconurl);
		if (bitmap != null) {
			Bitmap b = BitmapLoader.scaleBitmap(bitmap, MySpaceActivity.avatarSize, MySpaceActivity.avatarSize);
			Bitmap roundBitmap = BitmapLoader.toRoundBitmap(b);
			holder.iconImage.setImageBitmap(roundBitmap);
		} else {
			holder.iconImage.setImageResource(R.drawable.avatar_def_s);
		}
		
		if (item.list.isEmpty()) {
			holder.hotList.setVisibility(View.GONE);
		} else {
			// Fewer than 3 replies turn pull-to-load off. Otherwise it turns on, a pending row
			// stops its footer, and the disabled row switches it off again. For example, with
			// disabledPosition 4, row 4 ends with loading off even with 10 replies.
			if (item.list.size() < 3) {
				holder.hotList.setPullLoadEnable(false);
			} else {
				holder.hotList.setTag(item);
				holder.hotList.setTag(R.string.subscrip_group_position, position);
				holder.hotList.setPullLoadEnable(true);
				if (pendingPosition == position) {
					holder.hotList.stopLoadMore();
				}
				if (disabledPosition == position) {
					holder.hotList.setPullLoadEnable(false);
				}
			}
			// A new reply adapter is made on every bind, so the nested list always shows this
			// row's replies, appended ones included.
			holder.hotAdapter = new CommentChildHotAdapter(context, item.list, itemClickListener, position);
			holder.hotList.setAdapter(holder.hotAdapter);
			holder.hotList.setVisibility(View.VISIBLE);
			
			if (loadingPosition == position) {
				holder.hotAdapter.notifyDataSetChanged();
			}
		}
		
		return convertView;
	}

}
