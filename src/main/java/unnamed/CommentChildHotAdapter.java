/*
 * Binds one comment's NewsCommentSubData replies to rows of comment_child_hotlist_item for the
 * nested list inside a NewsCommentAdapter row. NewsCommentAdapter creates a new instance on each
 * bind of a group row, passing that comment's own reply list and position. Rows are recycled
 * through CommentChildHotHolder. The shared click listener is attached once per inflated row,
 * while tags carrying the data and the group and child positions are refreshed on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.NewsCommentSubData;

import java.util.ArrayList;

public class CommentChildHotAdapter extends BaseAdapter {

	Context context;
	/**
	 * Shared with the parent NewsCommentData, so replies appended there appear here after a
	 * notify; elements must be NewsCommentSubData.
	 */
	ArrayList list;
	int groupPosition;
	
	View.OnClickListener clickListener;
	public CommentChildHotAdapter(Context context, ArrayList list, View.OnClickListener clickListener, int groupPosition) {
		super();
		this.context = context;
		this.list = list;
		this.clickListener = clickListener;
		this.groupPosition = groupPosition;
	}
	
	public NewsCommentSubData getData(int position){
		return (NewsCommentSubData) list.get(position);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return getData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentChildHotHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.comment_child_hotlist_item, null);
			holder = new CommentChildHotHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.comment_child_list_name_text);
			holder.date = (TextView) convertView.findViewById(R.id.comment_child_list_date_text);
			holder.applaud = (TextView) convertView.findViewById(R.id.comment_child_list_applaud_text);
			holder.content = (TextView) convertView.findViewById(R.id.comment_child_list_content_text);
			holder.applaudArrow = (ImageView) convertView.findViewById(R.id.comment_child_list_applaud_arrow);
			// The content area uses its own hot-list id; the other ids match the plain child
			// layout.
			holder.contentView = convertView.findViewById(R.id.comment_child_hotlist_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.applaudView = convertView.findViewById(R.id.comment_child_list_applaud_view);
			holder.applaudView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else{
			holder = (CommentChildHotHolder) convertView.getTag();
		}
		NewsCommentSubData data = getData(position);
		
		// Reset on every bind so a recycled row's clicks report this row; the listener finds the
		// group and child positions only on contentView.
		holder.contentView.setTag(data);
		holder.applaudView.setTag(data);
		holder.contentView.setTag(R.string.subscrip_group_position, groupPosition);
		holder.contentView.setTag(R.string.subscrip_child_position, position);
		
		holder.name.setText(data.username);
		holder.date.setText(data.intime);
		holder.content.setText(data.content);
		holder.applaud.setText(""+data.lauds+"赞同");
		// Any positive count shows the arrow in blue; zero or a negative count hides it and greys
		// the text.
		if(data.lauds > 0){
			holder.applaudArrow.setVisibility(View.VISIBLE);
			holder.applaud.setTextColor(context.getResources().getColor(R.color.color_blue_divider));
		}else{
			holder.applaudArrow.setVisibility(View.GONE);
			holder.applaud.setTextColor(context.getResources().getColor(R.color.color_8));
		}
		
		return convertView;
	}

}
