/*
 * Fills a record dialog for ElectricityActivity with the strings of a WaterBillRecordBean. It sets
 * the title, shows bean.list through a StringListAdapter and routes row taps to
 * WaterRecordItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.WaterBillRecordBean;
import com.drarenix.weather.career.electricity.ElectricityActivity;

public class WaterRecordDialogListener implements DialogListener {

    final ElectricityActivity activity;
    private final WaterBillRecordBean bean;

    public WaterRecordDialogListener(ElectricityActivity electricityActivity,
                                     WaterBillRecordBean water) {
        this.activity = electricityActivity;
        this.bean = water;
    }

    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("查询记录");
        WaterRecordItemClickListener itemClickListener = new WaterRecordItemClickListener(
                this);
        // The adapter is not stored. The item listener instead reaches the bill input and the
        // water dialog through ElectricityActivity's static accessors.
        listView.setAdapter(new StringListAdapter(this.activity,
                this.bean.list, itemClickListener));
    }
}
