/*
 * Shows parking lots in a list backed by a bean whose list grows through addData. Each row shows
 * the lot name, a "ParkingPNum / Lot" text and a progress bar, with colors chosen by the ratio of
 * the two counts. Clicks on any row go to one listener supplied by the caller, which can read the
 * row's data from the tag on the clicked view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.bean.ParkingListData;
import com.drarenix.weather.widget.MyProgressBar;

/**
 * 停车场列表适配器
 *
 */
public class ParkingListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Every position is read from this bean's list, and addData appends into that same list.
	 */
	ParkingListBean bean;
	OnClickListener itemClickListener;

	public ParkingListAdapter(Context c, ParkingListBean bean, OnClickListener listener) {
		this.context = c;
		this.bean = bean;
		this.itemClickListener = listener;
	}

    /**
     * 获取指定项目
     */
    public ParkingListData getParkingData(int position){
        // Casts the element at that position; an index outside the list throws from the list
        // itself.
        return (ParkingListData)bean.list.get(position);
    }

	/**
	 * 添加数据
	 * 
	 * @param bean
	 */
	public void addData(ParkingListBean bean){
		// Appends the new rows after the existing ones, keeping duplicates, then redraws the list.
		this.bean.list.addAll(bean.list);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bean.list.size();
	}

	@Override
	public Object getItem(int position) {
		return getParkingData(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ParkingItemHolder holder;
		// A new row is inflated and its views are cached in a holder stored as the row's tag. A
		// recycled row reuses that holder, so the click listener is attached only once per row
		// view.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.parking_list_item, null);
			holder = new ParkingItemHolder(this);
			holder.nameText = (TextView) convertView.findViewById(R.id.park_list_name_text);
			holder.dataText = (TextView) convertView.findViewById(R.id.park_list_data_text);
			holder.contentView = convertView.findViewById(R.id.park_list_content_view);
			holder.progressBar = (MyProgressBar) convertView.findViewById(R.id.park_list_data_bar);
			holder.layoutView = convertView.findViewById(R.id.park_list_layout);
			holder.contentView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		}else{
			holder = (ParkingItemHolder) convertView.getTag();
		}
		ParkingListData obj = getParkingData(position);
		// The tag is reset on every bind, so a click on a recycled row reports the data it shows
		// now, not the data it held before.
		holder.contentView.setTag(obj);
		holder.nameText.setText(obj.CarPark);
		holder.dataText.setText(obj.ParkingPNum +" / "+obj.Lot);
		// The ratio picks the colors: 5 of 50 gives 0.1 (red), 25 of 50 gives 0.5 (blue), and 45
		// of 50 gives 0.9 (green).
		float f=(float)obj.ParkingPNum/obj.Lot;
		if(f<=0.2){
			holder.layoutView.setBackground(context.getResources().getDrawable(R.drawable.radius_red));
			holder.progressBar.setDrawable(context.getResources().getDrawable(R.drawable.bar_ok_red2));
		}else if(f>0.2&&f<=0.8){
			holder.layoutView.setBackground(context.getResources().getDrawable(R.drawable.radius_blue));
			holder.progressBar.setDrawable(context.getResources().getDrawable(R.drawable.bar_ok_blue));
		}else if(f>0.8){
			holder.layoutView.setBackground(context.getResources().getDrawable(R.drawable.radius_green));
			holder.progressBar.setDrawable(context.getResources().getDrawable(R.drawable.bar_ok_green));
		}
		// The maximum is set to the row's own Lot before the progress, so the bar is scaled to
		// this lot's total.
		holder.progressBar.setMax(obj.Lot);
        holder.progressBar.setProgress(obj.ParkingPNum);

		return convertView;
	}
}
