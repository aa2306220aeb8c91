/*
 * Fills the vehicle-type picker dialog of CarQueryActivity. It sets the title and shows typeNames,
 * paired with typeCodes, through a TrafficQueryListAdapter whose row taps go to
 * CarTypeItemClickListener.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.traffic.CarQueryActivity;

/**
 * 车辆类型小弹窗
 *
 */
public class CarTypeDialogListener implements DialogListener {
    
    CarQueryActivity activity;
    
    public CarTypeDialogListener(CarQueryActivity activity) {
        this.activity = activity;
    }

    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("车辆类型");
        CarTypeItemClickListener carTypeItemClickListener = new CarTypeItemClickListener(
                this);
        // Kept on the activity as typePicker so the item click listener can move the selection
        // highlight.
        activity.typePicker = new TrafficQueryListAdapter(activity,
        		activity.typeNames, activity.typeCodes, carTypeItemClickListener);
        listView.setAdapter(activity.typePicker);
    }
}
