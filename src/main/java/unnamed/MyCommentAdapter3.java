/*
 * List adapter over a comment bean's list. Each row shows a title, date and content, and one click
 * listener is shared by every row's content area. Rows are recycled through a holder kept in the
 * row's tag. The current comment sits in the content view's tag, so the shared listener can tell
 * which comment was tapped. Later pages grow the same list in place.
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

public class MyCommentAdapter3 extends BaseAdapter {
	Context context;
	MyCommentBean data;
	View.OnClickListener itemClickListener;
	
	public MyCommentAdapter3(Context context2, MyCommentBean bean, View.OnClickListener listener) {
		this.context = context2;
		this.data = bean;
		this.itemClickListener = listener;
	}
	
	public MyCommentData getComment(int position) {
		return data.list.get(position);
	}
	
	/**
	 * Adds to the list of the bean given to the constructor, so that bean sees the new items too.
	 * Notifying redraws the list with the larger count.
	 */
	public void appendComments(MyCommentBean bean) {
		data.list.addAll(bean.list);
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCommentViewHolder3 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_comment_list_item, null);
			holder = new MyCommentViewHolder3(this);
			holder.mobileText = (TextView) convertView.findViewById(R.id.news_comment_mobile_text);
			holder.dateText = (TextView) convertView.findViewById(R.id.news_comment_date_text);
			holder.contentText = (TextView) convertView.findViewById(R.id.news_comment_content_text);
			holder.contentView = convertView.findViewById(R.id.news_comment_content_view);
			// The listener is attached once, when the row is created; recycled rows keep it.
			holder.contentView.setOnClickListener(itemClickListener);

			convertView.setTag(holder);
		} else {
			holder = (MyCommentViewHolder3)convertView.getTag();
		}
		
		MyCommentData item = getComment(position);
		// Set on every bind, recycled rows included, so a click reports the comment now shown
		// rather than an earlier one.
		holder.contentView.setTag(item);
		
		// An empty or literal "null" title falls back to a label by type. Other types clear the text,
		// so a recycled row does not keep its old title.
		if (item.articletitle.equals("") || item.articletitle.equals("null")) {
			if (item.type == 1) {
				holder.mobileText.setText("该文章已删除");
			} else if (item.type == 3) {
				holder.mobileText.setText("图片");
			} else if (item.type == 2) {
				holder.mobileText.setText("应用");
			} else {
				holder.mobileText.setText("");
			}
		} else {
			holder.mobileText.setText(item.articletitle);
		}
		
	
		holder.dateText.setText(item.intime);
		holder.contentText.setText(item.content);
		
		return convertView;
	}

}
