/*
 * Fills the plate-region picker dialog of CarQueryActivity. It sets the title and builds a
 * TrafficQueryListAdapter over the parallel areaNames and areaCodes arrays. It then attaches the
 * adapter to the dialog's list, and CarPlateRegionItemClickListener handles row taps.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.career.traffic.CarQueryActivity;

/**
 * 车牌城市小弹窗
 *
 */
public class CarPlateRegionDialogListener implements DialogListener {

    CarQueryActivity activity;
    
    public CarPlateRegionDialogListener(
            CarQueryActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void setOnDialogListener(View view) {
        ListView listView = (ListView) view
                .findViewById(R.id.traffic_query_dialog_list);
        ((TextView) view.findViewById(R.id.traffic_query_dialog_title_text))
                .setText("车牌区号");
        CarPlateRegionItemClickListener carPlateRegionItemClickListener = new CarPlateRegionItemClickListener(
                this);
        // Stored on the activity as areaPicker because the item click listener later calls
        // setSelectedIndex on it, so this must run before any row can be tapped.
        activity.areaPicker = new TrafficQueryListAdapter(activity,
                activity.areaNames, activity.areaCodes, carPlateRegionItemClickListener);
        listView.setAdapter(activity.areaPicker);
    }
}
