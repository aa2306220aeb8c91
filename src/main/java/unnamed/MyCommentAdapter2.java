/*
 * Binds comments from a MyCommentBean to list rows. Each row shows the article title, mobile text,
 * date, content and a lauds count. addComments appends another batch to the held list and
 * refreshes, so paging grows one shared list. Each row's container carries its MyCommentData as a
 * tag and shares one click listener, so the listener gets the tapped comment directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.MyCommentBean;
import com.drarenix.weather.bean.MyCommentData;

public class MyCommentAdapter2 extends BaseAdapter {

	Context context;
	MyCommentBean commentBean;
	View.OnClickListener itemClickListener;
	
	public MyCommentAdapter2(Context context, MyCommentBean commentBean, View.OnClickListener listener) {
		this.context = context;
		this.commentBean = commentBean;
		itemClickListener = listener;
	}
	
	/**
	 * List.get throws IndexOutOfBoundsException for an index outside the list.
	 */
	public MyCommentData getComment(int index){
		return commentBean.list.get(index);
	}

	/**
	 * Appends rather than replaces. The argument's entries are added to the held bean's list, and
	 * the incoming bean itself is not kept.
	 */
	public void addComments(MyCommentBean commentBean) {
		this.commentBean.list.addAll(commentBean.list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return commentBean.list.size();
	}

	public Object getItem(int index) {
		return getComment(index);
	}

	public long getItemId(int index) {
		return 0;
	}

	public View getView(int index, View view, ViewGroup group) {
		MyCommentViewHolder2 viewHolder;
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.comment_hot_list_item, null);
			viewHolder = new MyCommentViewHolder2(this);
			viewHolder.titleView = (TextView)view.findViewById(R.id.top_comment_list_title_text);
			viewHolder.lautsView = (TextView)view.findViewById(R.id.top_comment_list_tag_count_text);
			viewHolder.mobileView = (TextView)view.findViewById(R.id.top_comment_list_mobile_text);
			viewHolder.dateView = (TextView)view.findViewById(R.id.top_comment_list_date_text);
			viewHolder.contentView = (TextView)view.findViewById(R.id.top_comment_list_content_text);
			viewHolder.contentContainer = view.findViewById(R.id.top_comment_content_view);
			viewHolder.contentContainer.setOnClickListener(itemClickListener);
			view.setTag(viewHolder);
		}else{
			viewHolder = (MyCommentViewHolder2)view.getTag();
		}
		MyCommentData commentData = getComment(index);
		// The data object is tagged again on every bind, so a recycled container points at the
		// comment it now shows.
		viewHolder.contentContainer.setTag(commentData);
		viewHolder.titleView.setText(commentData.articletitle);
		viewHolder.mobileView.setText(commentData.mobilestar);
		viewHolder.dateView.setText(commentData.datetime);
		viewHolder.contentView.setText(commentData.content);
		// Appending an empty string turns the count into text. An int passed to setText would be
		// read as a string resource id.
		viewHolder.lautsView.setText(commentData.lauds + "");
		return view;
	}
}
