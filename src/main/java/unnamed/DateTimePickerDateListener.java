/*
 * Date-picker callback that formats the picked date as yyyy-MM-dd and stores it on the
 * DateTimePickerDialog through the static setValue. It then shows the result of getValue in the
 * EditText.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.drarenix.utils.view.DateTimePickerDialog;

public class DateTimePickerDateListener implements DatePickerDialog.OnDateSetListener {
    final  DateTimePickerDialog dialog;
    private final EditText editText;

    public DateTimePickerDateListener(DateTimePickerDialog dateTimePickerDialog, EditText editText) {
        this.dialog = dateTimePickerDialog;
        this.editText = editText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // Reads the date back from the DatePicker rather than from the callback arguments; the
        // calendar keeps the current time of day, but the pattern drops it.
        c.set(view.getYear(), view.getMonth(), view.getDayOfMonth());
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        // The value is stored first and then read back, so the EditText shows whatever the dialog
        // holds after setValue.
        DateTimePickerDialog.setValue(dialog, sf.format(c.getTime()));
        editText.setText(DateTimePickerDialog.getValue(dialog));
    }
}
