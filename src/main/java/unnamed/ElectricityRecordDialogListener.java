/*
 * Fills a record dialog for ElectricityActivity with the strings from an
 * ElectricityBillRecordBean. It titles the dialog and puts a StringListAdapter over bean.list into
 * the dialog's list. Row taps are routed to ElectricityRecordItemClickListener, which reaches the
 * activity through the activity field.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.ElectricityBillRecordBean;
import com.drarenix.weather.career.electricity.ElectricityActivity;

public class ElectricityRecordDialogListener implements DialogListener {
    final ElectricityActivity activity;

    private final ElectricityBillRecordBean bean;

    public ElectricityRecordDialogListener(ElectricityActivity electricityActivity,
                                           ElectricityBillRecordBean electricity) {
        this.activity = electricityActivity;
        this.bean = electricity;
    }

    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("查询记录");
        ElectricityRecordItemClickListener electricityRecordItemClickListener = new ElectricityRecordItemClickListener(
                this);
        // The adapter is not stored anywhere. The item listener reaches the input and the dialog
        // through ElectricityActivity's static accessors instead.
        listView.setAdapter(new StringListAdapter(activity,
                bean.list, electricityRecordItemClickListener));
    }
}
