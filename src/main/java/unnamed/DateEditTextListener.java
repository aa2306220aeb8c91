/*
 * Date-picker callback that rebuilds the picked year, month and day as a string, reads it with the
 * yyyy-MM-dd pattern and rewrites it in format before setting it on the EditText.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import org.drarenix.utils.date.DateUtils;

/**
 * 输入框设置时间类
 */
public class DateEditTextListener implements DatePickerDialog.OnDateSetListener {

    private final EditText editText;
    private final String format;

    public DateEditTextListener(EditText editText, String format) {
        this.editText = editText;
        this.format = format;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
            int dayOfMonth) {
        // monthOfYear is zero-based, so 0 becomes month 1; month and day are not zero-padded
        // before the first DateUtils call.
        editText.setText(DateUtils.dateFormat(
                DateUtils.dateFormat(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"),
                format));
    }
}
