/*
 * Fills the query-record dialog. It sets the title on the given content view and lists the
 * activity's recordBean through a TrafficRecordAdapter kept on the activity. Taps go to
 * TrafficRecordItemClickListener, and TrafficQueryHandler sets recordBean before the dialog is
 * shown.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.traffic.TrafficQueryActivity;

public class TrafficRecordDialogListener implements DialogListener{
	
	final TrafficQueryActivity activity;
	
	public TrafficRecordDialogListener(TrafficQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		ListView recordList = (ListView) view.findViewById(R.id.traffic_query_dialog_list);
		TextView textView = (TextView) view.findViewById(R.id.traffic_query_dialog_title_text);
		textView.setText("查询记录");
		OnClickListener clickListener = new TrafficRecordItemClickListener(this);
		activity.recordHelper = new TrafficRecordAdapter(activity, activity.recordBean, clickListener);
		recordList.setAdapter(activity.recordHelper);
	}
}
