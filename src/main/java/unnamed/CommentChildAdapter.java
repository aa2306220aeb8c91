/*
 * Binds a list of NewsCommentSubData replies to rows of comment_child_list_item, reusing recycled
 * rows through CommentChildHolder. One shared click listener serves the content and applaud areas
 * of every row. getView attaches that listener once per inflated row and refreshes the view tags
 * on each bind, so the listener can read the row's data and its group and child positions. The
 * list is held by reference, so changes made elsewhere show after notifyDataSetChanged.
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

public class CommentChildAdapter extends BaseAdapter {

	Context context;
	/**
	 * Every element must be a NewsCommentSubData, or getData throws ClassCastException.
	 */
	ArrayList list;
	/**
	 * Position of the parent comment, copied into each row's content tag so clicks can find the
	 * group.
	 */
	int groupPosition;
	
	View.OnClickListener clickListener;
	public CommentChildAdapter(Context context, ArrayList list, View.OnClickListener clickListener, int groupPosition) {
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
		CommentChildHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.comment_child_list_item, null);
			holder = new CommentChildHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.comment_child_list_name_text);
			holder.date = (TextView) convertView.findViewById(R.id.comment_child_list_date_text);
			holder.applaud = (TextView) convertView.findViewById(R.id.comment_child_list_applaud_text);
			holder.content = (TextView) convertView.findViewById(R.id.comment_child_list_content_text);
			holder.applaudArrow = (ImageView) convertView.findViewById(R.id.comment_child_list_applaud_arrow);
			holder.contentView = convertView.findViewById(R.id.comment_child_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.applaudView = convertView.findViewById(R.id.comment_child_list_applaud_view);
			holder.applaudView.setOnClickListener(clickListener);
			convertView.setTag(holder);
		} else{
			holder = (CommentChildHolder) convertView.getTag();
		}
		NewsCommentSubData data = getData(position);
		
		// Tags are reset on every bind because a recycled row would otherwise report the previous
		// row's data; only contentView also carries the two positions.
		holder.contentView.setTag(data);
		holder.applaudView.setTag(data);
		holder.contentView.setTag(R.string.subscrip_group_position, groupPosition);
		holder.contentView.setTag(R.string.subscrip_child_position, position);
		
		holder.name.setText(data.username);
		holder.date.setText(data.intime);
		holder.content.setText(data.content);
		holder.applaud.setText(""+data.lauds+"赞同");
		// Both branches set visibility and colour so a recycled row never keeps stale state; e.g.
		// 0 lauds shows "0" plus the label in grey with no arrow, while 5 lauds shows the arrow
		// and blue text.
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
