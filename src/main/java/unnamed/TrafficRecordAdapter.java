/*
 * Lists saved traffic records from a TrafficRecordBean, one row per entry in its list, each
 * showing a line built from the record's fields. Each row's content view carries its
 * TrafficRecordData as the tag and sends clicks to the supplied listener, which can read the
 * record from the clicked view. Rows are recycled through a VideoListViewHolder kept as the row's
 * tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.TrafficRecordBean;
import com.drarenix.weather.bean.TrafficRecordData;

public class TrafficRecordAdapter extends BaseAdapter {

    Context context;
    TrafficRecordBean recordBean;
    View.OnClickListener clickListener;
    
    public TrafficRecordAdapter(Context context, TrafficRecordBean recordBean,
            View.OnClickListener clickListener) {
        this.context = context;
        this.recordBean = recordBean;
        this.clickListener = clickListener;
    }

    /**
     * Backs getItem and the row binding; position must lie within the list.
     */
    public TrafficRecordData getRecordData(int position) {
        return recordBean.list.get(position);
    }
    
    @Override
    public int getCount() {
        // recordBean and its list must be non-null; an empty list shows no rows.
        return recordBean.list.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecordData(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoListViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new VideoListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.video_list_item, null);
            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.video_list_text);
            viewHolder.contentView = convertView
                    .findViewById(R.id.video_list_content_view);
            viewHolder.contentView.setOnClickListener(clickListener);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoListViewHolder) convertView.getTag();
        }
        
        TrafficRecordData recordData = getRecordData(position);
        // Reset on every bind so a recycled row's tag matches the record it now shows.
        viewHolder.contentView.setTag(recordData);
        // Plain concatenation: carNumLan and cityCode are joined directly, then two spaces
        // separate each later part, e.g. A, B, 12345 and 678 give AB  12345  678.
        viewHolder.textView.setText(recordData.carNumLan + recordData.cityCode
                + "  " + recordData.carNum + "  " + recordData.carCode);
        return convertView;
    }

}
