/*
 * Fills the car-type picker dialog. Given the dialog's content view, it sets the title and builds
 * a list adapter from the activity's car-type names and values. The adapter is stored on the
 * activity so that CarTypeItemClickListener2 can mark the chosen row.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.traffic.TrafficQueryActivity;

public class CarTypeDialogListener2 implements DialogListener{

	final TrafficQueryActivity activity;
	
	public CarTypeDialogListener2(TrafficQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		ListView carTypeList = (ListView) view.findViewById(R.id.traffic_query_dialog_list);
		TextView textView = (TextView) view.findViewById(R.id.traffic_query_dialog_title_text);
		textView.setText("车辆类型");
		OnClickListener clickListener = new CarTypeItemClickListener2(this);
		activity.carTypePicker = new TrafficQueryListAdapter(activity, activity.carTypeNames, activity.carTypeValues, clickListener);
		carTypeList.setAdapter(activity.carTypePicker);
		
	}
}
