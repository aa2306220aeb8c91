/*
 * Shows a list of ViolateInfoBean items as one text row each, recycling row views through a
 * ViolateInfoViewHolder stored as the row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ViolateInfoBean;

import java.util.List;

public class ViolateInfoAdapter extends BaseAdapter {

    Context context;
    /**
     * May be null, which getCount treats as empty so no row is ever requested; each element must
     * be a ViolateInfoBean.
     */
    List items;
    
    public ViolateInfoAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns null here and id 0 below for every row; callers needing a bean must read items
     * directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViolateInfoViewHolder viewHolder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.traffic_result_list_item, null);
            viewHolder = new ViolateInfoViewHolder(this);

            viewHolder.textView = (TextView) convertView
                    .findViewById(R.id.traffic_result_list_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViolateInfoViewHolder) convertView.getTag();
        }

        // Each element is cast to ViolateInfoBean at bind time and its text field is shown as it
        // stands.
        ViolateInfoBean bean = (ViolateInfoBean) items.get(position);
        viewHolder.textView.setText(bean.text);

        return convertView;
    }

}
