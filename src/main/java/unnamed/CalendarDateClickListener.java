/*
 * Handles a tap on a calendar date row. The row's index becomes the selected date, paging resets,
 * the news reloads and the dialog closes.
 */
package unnamed;

import android.view.View;

 class CalendarDateClickListener implements View.OnClickListener {
	final  CalendarDialogListener owner;
	CalendarDateClickListener(CalendarDialogListener calendarDialogListener)
	{
		owner=calendarDialogListener;
	}

	@Override
	public void onClick(View v) {
		// The tag must hold an Integer index; any other tag type throws ClassCastException.
		int index = (Integer) v.getTag();
		owner.activity.calendarView.setSelectedIndex(index);
		owner.activity.selectedIndex = index;
		owner.activity.date = owner.activity.calendarView.getItemData(index).date;
		// Page 1 makes PointTodayHandler bind a fresh list for the new date instead of appending
		// to the old one.
		owner.activity.pageNumber = 1;
		owner.activity.loadNews();
		owner.activity.calendarDialog.dismiss();
	}

}
