/*
 * Shows pushed news items with their content, date and an optional tag icon, plus a title line
 * when type is 0. The data stays in a SimpleNewsBean, and appendNews merges another bean into it
 * through that bean's add method and then redraws. Rows are reused through PushListHolder.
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
import com.drarenix.weather.bean.SimpleNewData;
import com.drarenix.weather.bean.SimpleNewsBean;

public class PushListAdapter extends BaseAdapter {

	Context context;
	SimpleNewsBean newsBean;
	int type;// 0：显示标题 1：隐藏标题

	public PushListAdapter(Context context, SimpleNewsBean newsBean, int type) {
		this.context = context;
		this.newsBean = newsBean;
		this.type = type;
	}

	/**
	 * Returns the bean's list element directly; the position must be below getCount().
	 */
	public SimpleNewData getItemData(int position) {
		return newsBean.list.get(position);
	}

	public void appendNews(SimpleNewsBean newsBean) {
		this.newsBean.add(newsBean);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsBean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PushListHolder holder = null;

		if (convertView == null) {
			holder = new PushListHolder(this);
			View view = LayoutInflater.from(context).inflate(
					R.layout.push_list_item, null);
			holder.contentText = (TextView) view
					.findViewById(R.id.push_list_content_text);
			holder.dateText = (TextView) view
					.findViewById(R.id.push_list_date_text);
			holder.tagImage = (ImageView) view
					.findViewById(R.id.push_list_tag_topic_img);
			holder.titleText = (TextView) view
					.findViewById(R.id.push_list_title_text);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (PushListHolder) convertView.getTag();
		}
		SimpleNewData data = getItemData(position);
		// Type 0 shows the title and limits the content to two lines; type 1 hides the title.
		if (type == 0) {
			holder.titleText.setText(data.title);
			holder.titleText.setVisibility(View.VISIBLE);
			holder.contentText.setLines(2);
		} else if (type == 1) {
			holder.titleText.setVisibility(View.GONE);
		}
		holder.contentText.setText(data.content);
		holder.dateText.setText(data.datetime);
		holder.contentText.setText(data.content);

		// Shows the tag icon only when special is "1" and fid is "0"; any other pair hides it.
		if (data.special.equals("1")&&data.fid.equals("0")) {
			holder.tagImage.setVisibility(View.VISIBLE);
		} else {
			holder.tagImage.setVisibility(View.GONE);
		}

		return convertView;
	}

}
