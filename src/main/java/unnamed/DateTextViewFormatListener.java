/*
 * Date-picker callback that shows the picked date in a TextView in the given format. It goes
 * through a yyyy-MM-dd string built from the year, the month plus one and the day, then makes two
 * DateUtils.dateFormat calls.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import org.drarenix.utils.date.DateUtils;

public class DateTextViewFormatListener implements DatePickerDialog.OnDateSetListener {

    private final TextView textView;
    private final String format;

    public DateTextViewFormatListener(TextView textView, String format) {
        this.textView = textView;
        this.format = format;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        textView.setText(DateUtils.dateFormat(
                DateUtils.dateFormat(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), format));
    }

}
