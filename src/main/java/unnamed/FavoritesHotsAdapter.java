/*
 * Feeds a list of hot items, each row showing a title, two sides with their titles and counts, and
 * a pair of bars weighted by the split between the two counts. Rows are recycled through a
 * HotListViewHolder kept in the row's tag. Each row's content view carries its data item as a tag,
 * so the shared click and long-click listeners can tell which item was touched. appendData grows
 * the backing list in place for later pages.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.FavoritesHotsBean;
import com.drarenix.weather.bean.FavoritesHotsData;

public class FavoritesHotsAdapter extends BaseAdapter {

	Context    context;
	FavoritesHotsBean bean;
	OnClickListener  clickListener;
	OnLongClickListener  longClickListener;
	
	public FavoritesHotsAdapter(Context context, FavoritesHotsBean bean, 
			                        OnClickListener clickListener, OnLongClickListener longClickListener) {
		this.context = context;
		this.bean = bean;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}
	
	public FavoritesHotsData getData(int index) {
		return bean.list.get(index);
	}
	
	/**
	 * Copies the argument's items onto the list held since construction, then asks the list view
	 * to redraw.
	 */
	public void appendData(FavoritesHotsBean bean) {
		
		this.bean.list.addAll(bean.list);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return bean.list.size();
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
		
		HotListViewHolder holder = null;
		// A new row is inflated and its child views are looked up once. A recycled row gets them
		// back from its tag.
		if(convertView == null)  
		{
			holder = new HotListViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.hot_list_item, null);
			holder.progressRed = (LinearLayout) convertView.findViewById(R.id.hot_list_progress_red);
			holder.progressBlue = (LinearLayout) convertView.findViewById(R.id.hot_list_progress_blue);
			holder.titleText = (TextView) convertView.findViewById(R.id.hot_list_title_text);
			holder.redText = (TextView) convertView.findViewById(R.id.hot_list_red_text);
			holder.blueText = (TextView) convertView.findViewById(R.id.hot_list_blue_text);
			holder.redNumberText = (TextView) convertView.findViewById(R.id.hot_list_red_number_text);
			holder.blueNumberText = (TextView) convertView.findViewById(R.id.hot_list_blue_number_text);
			holder.contentView = convertView.findViewById(R.id.hot_list_content_view);
			holder.contentView.setOnClickListener(clickListener);
			holder.contentView.setOnLongClickListener(longClickListener);
			convertView.setTag(holder);
		} else {
			holder = (HotListViewHolder) convertView.getTag();
		}
		
		FavoritesHotsData data = getData(position);
		// Reset on every bind, because a recycled row's content view would otherwise still hold
		// the item it showed before.
		holder.contentView.setTag(data);
		holder.titleText.setText(data.article_title);
		holder.redText.setText(data.atitle);
		holder.blueText.setText(data.btitle);
		holder.redNumberText.setText(String.valueOf(data.acount));
		holder.blueNumberText.setText(String.valueOf(data.bcount));
		
		// If both counts are zero, the shares below would be 0.0/0.0, which is NaN. So both bars
		// get an equal weight of 1 instead.
		if(data.acount == 0 && data.bcount == 0) {
			LinearLayout.LayoutParams  redparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
			LinearLayout.LayoutParams blueparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f);
			holder.progressRed.setLayoutParams(redparams);
			holder.progressBlue.setLayoutParams(blueparams);
		} else {
		
			// The 0.01 factors cancel, so each share is its count over the total. With acount 3
			// and bcount 1, redNO is 0.75 and blueNO is 0.25, so the red bar gets weight 0.25 and
			// the blue bar gets 0.75.
			float redNO = (float) (data.acount*0.01/((data.acount + data.bcount)*0.01));
			float blueNO = (float) (data.bcount*0.01/((data.acount + data.bcount)*0.01));
			Logger.log("redNumberText", "redNO "+redNO+" "+"blueNO "+blueNO);
			
			// each bar takes the other side's share as its weight
			LinearLayout.LayoutParams  redparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, blueNO);
			LinearLayout.LayoutParams blueparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, redNO);
			holder.progressRed.setLayoutParams(redparams);
			holder.progressBlue.setLayoutParams(blueparams);
		}
		
		return convertView;
	}

}
