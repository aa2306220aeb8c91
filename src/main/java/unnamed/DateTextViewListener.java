/*
 * Puts the date chosen in a DatePickerDialog into a TextView, formatted with format.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import org.drarenix.utils.date.DateUtils;

public class DateTextViewListener implements DatePickerDialog.OnDateSetListener {

    private final TextView textView;
    /**
     * 时间格式
     */
    private final String format;

    public DateTextViewListener(TextView textView, String format) {
        this.textView = textView;
        this.format = format;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Adds one to the zero-based month to build a yyyy-MM-dd style string, which
        // DateUtils.dateFormat reads and then rewrites in format.
        textView.setText(DateUtils.dateFormat(
                DateUtils.dateFormat(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), format));
    }

}
