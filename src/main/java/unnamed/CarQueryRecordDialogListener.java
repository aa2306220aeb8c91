/*
 * Fills the query-record dialog of CarQueryActivity. It sets the title, shows the strings in
 * activity.billRecord.list through a StringListAdapter and stores that adapter as recordHelper.
 * Each row's tag is its own string, which CarQueryRecordItemClickListener reads on a tap.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.traffic.CarQueryActivity;

/**
 * 查询记录小弹窗
 *
 */
public class CarQueryRecordDialogListener implements DialogListener {
    
    CarQueryActivity activity;
    
    public CarQueryRecordDialogListener(CarQueryActivity activity) {
        this.activity = activity;
    }

    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("查询记录");
        CarQueryRecordItemClickListener carQueryRecordItemClickListener = new CarQueryRecordItemClickListener(
                this);
        // billRecord.list must not be null, since StringListAdapter.getCount calls size on it
        // directly.
        activity.recordHelper = new StringListAdapter(
                activity, activity.billRecord.list,
                carQueryRecordItemClickListener);
        listView.setAdapter(activity.recordHelper);
    }
}
