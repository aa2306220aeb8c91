/*
 * Backs the video ListView with a VideoListBean's list, one title per row, and later pages are
 * appended through addData. Each row's content view holds its current VideoListData as a tag and
 * reports clicks to the listener passed in.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.VideoListBean;
import com.drarenix.weather.bean.VideoListData;

public class VideoListAdapter extends BaseAdapter {
	Context context;
	VideoListBean data;
	View.OnClickListener clickListener;

	public VideoListAdapter(Context context, VideoListBean data,
			View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.data = data;
		this.clickListener = clickListener;
	}

	public VideoListData getVideoItem(int position) {
		return (VideoListData) data.list.get(position);
	}

	/**
	 * Appends the new page's entries to the existing list instead of replacing it, then notifies
	 * the ListView; the argument's list is only read.
	 */
	public void addData(VideoListBean data) {
		this.data.list.addAll(data.list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideoItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoListViewHolder2 viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.video_list_item, null);
			viewHolder = new VideoListViewHolder2(this);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.video_list_text);
			viewHolder.contentView = convertView.findViewById(R.id.video_list_content_view);
			// The listener is attached once per inflated row; the tag set below keeps it pointing
			// at the row's current item after the row is recycled.
			viewHolder.contentView.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (VideoListViewHolder2) convertView.getTag();
		}

		VideoListData videoItem = getVideoItem(position);
		viewHolder.contentView.setTag(videoItem);
		viewHolder.titleView.setText(videoItem.title);
		return convertView;
	}
}
