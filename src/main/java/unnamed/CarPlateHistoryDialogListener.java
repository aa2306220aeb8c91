/*
 * Fills the query-history dialog of CarQueryActivity once it is given the dialog's content view.
 * It sets the title, wraps activity.trafficRecord in a TrafficRecordAdapter and attaches that
 * adapter to the dialog's list. Row taps go to CarHistoryItemClickListener, which reaches the form
 * through this class's activity field.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.traffic.CarQueryActivity;

/**
 * 车辆查询历史小弹窗
 *
 */
public class CarPlateHistoryDialogListener implements DialogListener {

    CarQueryActivity activity;
    
    public CarPlateHistoryDialogListener(
            CarQueryActivity activity) {
        this.activity = activity;
    }

    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("查询记录");
        CarHistoryItemClickListener carPlateHistoryItemClickListener = new CarHistoryItemClickListener(
                this);
        // The adapter is stored on the activity as helper in addition to being attached to the
        // list.
        activity.helper = new TrafficRecordAdapter(
                activity, activity.trafficRecord,
                carPlateHistoryItemClickListener);
        listView.setAdapter(activity.helper);
    }
}
