/*
 * Adapts a list of NewsCommentData group comments to rows, each holding an XScrollListView of
 * replies. CommentListHandler appends pages through appendComments and appendReplies, and sets
 * collapsedPosition and refreshPosition. getView reads those positions on the next redraw to
 * decide reply paging and whether to notify a row's sub adapter again. All clicks go to one shared
 * listener, which tells rows apart by the data and position tags set here.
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
import com.drarenix.weather.widget.XScrollListView;

import java.util.ArrayList;

public class NewsCommentAdapter2 extends BaseAdapter {

	int refreshPosition = -1;
	/**
	 * The list reference is kept, not copied, and each element must be a NewsCommentData because
	 * getComment casts without a check.
	 */
	ArrayList comments;
	View.OnClickListener clickListener;
	Context context;
	int expandedPosition = -1;
	int collapsedPosition = -1;
	XListViewListener2 scrollListener;

	public NewsCommentAdapter2(Context context, ArrayList comments,
			View.OnClickListener clickListener,
			XListViewListener2 innerListener) {
		this.context = context;
		this.comments = comments;
		this.clickListener = clickListener;
		this.scrollListener = innerListener;
	}

	public NewsCommentData getComment(int position) {
		return (NewsCommentData) comments.get(position);
	}

	/**
	 * On a later bind, the stored row has its reply paging turned off in getView.
	 */
	public void setCollapsedPosition(int position, int count) {
		collapsedPosition = position;
	}

	public void appendComments(NewsCommentBean bean) {
		comments.addAll(bean.list);
		notifyDataSetChanged();
	}

	/**
	 * Adds the replies in place to the reply list of the group at position, then redraws.
	 */
	public void appendReplies(NewsCommentData mNewsCommentData, int position) {
		NewsCommentData data = (NewsCommentData) comments.get(position);
		data.list.addAll(mNewsCommentData.list);
		notifyDataSetChanged();
	}

	public void setRefreshPosition(int position) {
		this.refreshPosition = position;
	}

	@Override
	public int getCount() {
		return comments.size();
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
		CommentGroupViewHolder viewHolder;
		// Listeners are attached once, when a row is inflated. Text, images and tags are rebound
		// on every call because a recycled row may carry another comment.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_group_list_item, null);
			viewHolder = new CommentGroupViewHolder(this);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.comment_group_list_name_text);
			viewHolder.dateText = (TextView) convertView
					.findViewById(R.id.comment_group_list_date_text);
			viewHolder.applaudText = (TextView) convertView
					.findViewById(R.id.comment_group_list_applaud_text);
			viewHolder.contentText = (TextView) convertView
					.findViewById(R.id.comment_group_list_content_text);;
			viewHolder.applaudArrow = (ImageView) convertView
					.findViewById(R.id.comment_group_list_applaud_arrow);
			viewHolder.iconImage = (ImageView) convertView
					.findViewById(R.id.comment_group_list_icon_img);
			viewHolder.iconImage.setOnClickListener(clickListener);
			viewHolder.subList = (XScrollListView) convertView
					.findViewById(R.id.comment_group_list);
			viewHolder.subList.setXListViewListener(scrollListener);

			viewHolder.contentView = convertView
					.findViewById(R.id.comment_group_list_content_view);
			viewHolder.contentView.setOnClickListener(clickListener);
			viewHolder.applaudView = convertView
					.findViewById(R.id.comment_group_list_applaud_view);
			viewHolder.applaudView.setOnClickListener(clickListener);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentGroupViewHolder) convertView.getTag();
		}

		NewsCommentData data = getComment(position);
		viewHolder.nameText.setText(data.username);
		viewHolder.dateText.setText(data.intime);
		viewHolder.contentText.setText(data.content);
		// The data tags let the shared click listener find the comment; contentView also carries
		// the row position under subscrip_group_position.
		viewHolder.iconImage.setTag(data);
		viewHolder.contentView.setTag(data);
		viewHolder.applaudView.setTag(data);
		viewHolder.contentView.setTag(R.string.subscrip_group_position,
				position);

		viewHolder.applaudText.setText(data.lauds + "赞同");
		// Lauds above zero show the arrow and use color_blue_divider; zero hides the arrow and
		// uses color_8.
		if (data.lauds > 0) {
			viewHolder.applaudArrow.setVisibility(View.VISIBLE);
			viewHolder.applaudText.setTextColor(context.getResources()
					.getColor(R.color.color_blue_divider));
		} else {
			viewHolder.applaudArrow.setVisibility(View.GONE);
			viewHolder.applaudText.setTextColor(context.getResources()
					.getColor(R.color.color_8));
		}

		// The avatar is looked up in ImageCache by iconurl, then scaled to an avatarSize square
		// and rounded. A miss shows the default avatar.
		Bitmap iconBitmap = ImageCache.getInstance()
				.getBitmap(data.iconurl);
		if (iconBitmap != null) {
			iconBitmap = BitmapLoader.scaleBitmap(iconBitmap,
					MySpaceActivity.avatarSize, MySpaceActivity.avatarSize);
			iconBitmap = BitmapLoader.toRoundBitmap(iconBitmap);
			viewHolder.iconImage.setImageBitmap(iconBitmap);
		} else {
			viewHolder.iconImage.setImageResource(R.drawable.avatar_def_s);
		}

		// Visibility is set in both branches because a recycled row may have shown replies before.
		// With 2 replies paging is off; with 3 or more it is on, unless this row is
		// collapsedPosition.
		if (data.list.isEmpty()) {
			viewHolder.subList.setVisibility(View.GONE);
		} else {
			if (data.list.size() < 3) {
				viewHolder.subList.setPullLoadEnable(false);
			} else {
				viewHolder.subList.setTag(data);
				viewHolder.subList.setTag(R.string.subscrip_group_position,
						position);
				viewHolder.subList.setPullLoadEnable(true);
				if (expandedPosition == position) {
					viewHolder.subList.stopLoadMore();
				}
				if (collapsedPosition == position) {
					viewHolder.subList.setPullLoadEnable(false);
				}
			}
			// A new CommentChildAdapter is built on every bind and is given the group position.
			viewHolder.subAdapter = new CommentChildAdapter(context,
					data.list, clickListener, position);
			viewHolder.subList.setAdapter(viewHolder.subAdapter);
			viewHolder.subList.setVisibility(View.VISIBLE);
			// When refreshPosition equals this row, the new sub adapter is notified once more.
			if (refreshPosition == position) {
				viewHolder.subAdapter.notifyDataSetChanged();
			}
		}

		return convertView;
	}

}
