/*
 * Adapter that shows each HotData of a HotBean as a row. A row has a title, two side labels, their
 * vote counts and two bars sized by each side's share. Rows are inflated once and reused through a
 * HotViewHolder kept in the view's tag. Clicks on a row's content view go to the listener given to
 * the constructor, which can read the row's HotData from that view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.HotBean;
import com.drarenix.weather.bean.HotData;

/** Used to show list of hot data **/
public class HotAdapter extends BaseAdapter {
	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	Context context;
	/**
	 * Its list is the single store of rows; later pages are added to it in place.
	 */
	HotBean hotBean;
	/**
	 * Attached once to each new row's content view.
	 */
	android.view.View.OnClickListener clickListener;

	public HotAdapter(Context context, HotBean hotBean,
			android.view.View.OnClickListener clickListener) {
		this.context = context;
		this.hotBean = hotBean;
		this.clickListener = clickListener;
	}

	/**
	 * The cast assumes every element of the bean's list is a HotData.
	 */
	public HotData getHotData(int i) {
		return (HotData) hotBean.list.get(i);
	}

	/**
	 * Adds a later page's items and redraws the list.
	 */
	public void appendHotList(HotBean hotBean) {
		// The incoming page's items are copied into the first bean's list, so getCount grows with
		// every page.
		this.hotBean.list.addAll(hotBean.list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hotBean.list.size();
	}

	@Override
	public Object getItem(int i) {
		return getHotData(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		HotViewHolder viewHolder;
		float redNO, blueNO;
		// A row is inflated only when no recycled view is given. After that its views come from
		// the holder in the tag.
		if (convertView == null) {
			viewHolder = new HotViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hot_list_item, null);
			viewHolder.redProgress = (LinearLayout) convertView
					.findViewById(R.id.hot_list_progress_red);
			viewHolder.blueProgress = (LinearLayout) convertView
					.findViewById(R.id.hot_list_progress_blue);
			viewHolder.titleText = (TextView) convertView
					.findViewById(R.id.hot_list_title_text);
			viewHolder.redText = (TextView) convertView
					.findViewById(R.id.hot_list_red_text);
			viewHolder.blueText = (TextView) convertView
					.findViewById(R.id.hot_list_blue_text);
			viewHolder.redNumberText = (TextView) convertView
					.findViewById(R.id.hot_list_red_number_text);
			viewHolder.blueNumberText = (TextView) convertView
					.findViewById(R.id.hot_list_blue_number_text);
			viewHolder.contentView = convertView
					.findViewById(R.id.hot_list_content_view);
			// The listener is set once per created row; the item it acts on comes from the tag set
			// on each bind.
			viewHolder.contentView.setOnClickListener(clickListener);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HotViewHolder) convertView.getTag();
		}

		HotData data = getHotData(i);
		// Re-tagged on every bind, so a reused row reports its current item and not the one it
		// first showed.
		viewHolder.contentView.setTag(data);
		viewHolder.titleText.setText(data.title);
		viewHolder.redText.setText(data.atitle);
		viewHolder.blueText.setText(data.btitle);
		viewHolder.redNumberText.setText(data.acount + "");
		viewHolder.blueNumberText.setText(data.bcount + "");
		// Vote shares; the 0.01 factors cancel. acount 30 and bcount 10 give red 0.75, blue 0.25.
		// With no votes both are split evenly.
		if (data.acount + data.bcount == 0) {
			redNO = blueNO = 0.5f;
		} else {
			redNO = (float) ((data.acount * 0.01) / ((data.acount + data.bcount) * 0.01));
			blueNO = (float) ((data.bcount * 0.01) / ((data.acount + data.bcount) * 0.01));
		}
		// Logs both shares for each row drawn.
		Logger.info("redNumberText", "redNO " + redNO + " blueNO " + blueNO);
		// Each bar receives the other side's share as its weight. With red 0.75 and blue 0.25, the
		// red bar gets weight 0.25 and the blue bar 0.75.
		viewHolder.redProgress.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, blueNO));
		viewHolder.blueProgress.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, redNO));

		return convertView;
	}
}
