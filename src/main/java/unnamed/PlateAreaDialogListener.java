/*
 * Fills the plate area-code picker dialog. It sets the title on the given content view and binds
 * an adapter built from the activity's area-code names and values. The adapter is kept on the
 * activity so that PlateAreaItemClickListener can mark the picked row.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.traffic.TrafficQueryActivity;

public class PlateAreaDialogListener implements DialogListener{

	final TrafficQueryActivity activity;
	
	public PlateAreaDialogListener(TrafficQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		ListView areaCodeList = (ListView) view.findViewById(R.id.traffic_query_dialog_list);
		TextView textView = (TextView) view.findViewById(R.id.traffic_query_dialog_title_text);
		textView.setText("车牌区号");
		OnClickListener clickListener = new PlateAreaItemClickListener(this);
		activity.areaCodePicker = new TrafficQueryListAdapter(activity, activity.areaCodeNames, activity.areaCodeValues, clickListener);
		areaCodeList.setAdapter(activity.areaCodePicker);
	}
}
