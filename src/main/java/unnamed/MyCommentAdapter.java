/*
 * Adapts a MyCommentBean's list to comment rows showing title, mobile, date and content text. Rows
 * reuse a MyCommentViewHolder kept in the view's tag. The clickable area is tagged with its
 * comment for the shared listener. appendComments grows the same list in place for paging.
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

public class MyCommentAdapter extends BaseAdapter {

	Context context;
	MyCommentBean commentBean;
	View.OnClickListener itemClickListener;

	public MyCommentAdapter(final Context context,
			final MyCommentBean aCommentBean,
			final View.OnClickListener clickListener) {
		super();
		this.context = context;
		commentBean = aCommentBean;
		itemClickListener = clickListener;
	}

	/**
	 * Throws IndexOutOfBoundsException for an out-of-range position.
	 */
	public MyCommentData getComment(final int position) {
		return commentBean.list.get(position);
	}

	/**
	 * Adds to the adapter's own list instead of replacing it, then notifies so the list view
	 * rebinds; e.g. 10 rows plus a page of 10 gives a count of 20.
	 */
	public void appendComments(final MyCommentBean bean) {
		commentBean.list.addAll(bean.list);
		notifyDataSetChanged();
	}

	/**
	 * Requires a non-null bean with a non-null list; no empty fallback is applied here.
	 */
	@Override
	public int getCount() {
		return commentBean.list.size();
	}

	@Override
	public Object getItem(final int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;
		MyCommentViewHolder holder;
		// A new row is inflated with no parent and its holder filled once; recycled views reuse
		// the holder from their tag.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.top_comment_list_item, null);
			holder = new MyCommentViewHolder(MyCommentAdapter.this);
			holder.titleText = (TextView) view
					.findViewById(R.id.top_comment_list_title_text);
			holder.mobileText = (TextView) view
					.findViewById(R.id.top_comment_list_mobile_text);
			holder.dateText = (TextView) view
					.findViewById(R.id.top_comment_list_date_text);
			holder.contentText = (TextView) view
					.findViewById(R.id.top_comment_list_content_text);
			holder.contentView = view
					.findViewById(R.id.top_comment_content_view);
			holder.contentView.setOnClickListener(itemClickListener);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MyCommentViewHolder) view.getTag();
		}

		final MyCommentData comment = getComment(position);
		// Retagged on each bind so a tap on a recycled view reports the current comment.
		holder.contentView.setTag(comment);
		holder.titleText.setText(comment.articletitle);
		holder.mobileText.setText(comment.mobilestar);
		holder.dateText.setText(comment.datetime);
		holder.contentText.setText(comment.content);
		return view;
	}

}
