/*
 * Fills the date-picker dialog view for PointTodayActivity: it sets the title and builds a
 * CalendarAdapter over the activity's calendarData, whose row clicks go to
 * CalendarDateClickListener. The adapter is stored on the activity as calendarView so the click
 * listener can mark the chosen row and read its date.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.point.PointTodayActivity;

public class CalendarDialogListener implements DialogListener {
	final PointTodayActivity activity;
	public CalendarDialogListener(PointTodayActivity activity) {
		this.activity=activity;
	}

	@Override
	public void setOnDialogListener(View view) {
		ListView listView = (ListView) view.findViewById(R.id.traffic_query_dialog_list);
		TextView titleText = (TextView) view.findViewById(R.id.traffic_query_dialog_title_text);
		titleText.setText("选择日期");
		CalendarDateClickListener clickLis =new CalendarDateClickListener(this);
		// PointTodayHandler sets calendarData just before it calls showCalendarDialog.
		activity.calendarView = new CalendarAdapter(activity, activity.calendarData, clickLis);
		listView.setAdapter(activity.calendarView);
	}

}
