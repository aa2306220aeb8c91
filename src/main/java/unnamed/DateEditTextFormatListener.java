/*
 * Date-picker callback that writes the picked date into an EditText using format. It joins the
 * year, the month plus one (the picker's month is zero-based) and the day into an unpadded string.
 * That string goes to DateUtils.dateFormat with yyyy-MM-dd, and the result goes with format to a
 * second call.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import org.drarenix.utils.date.DateUtils;

public class DateEditTextFormatListener implements DatePickerDialog.OnDateSetListener {

    private final EditText editText;
    private final String format;

    public DateEditTextFormatListener(EditText editText, String format) {
        this.editText = editText;
        this.format = format;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        editText.setText(DateUtils.dateFormat(
                DateUtils.dateFormat(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth, "yyyy-MM-dd"), format));
    }
}
