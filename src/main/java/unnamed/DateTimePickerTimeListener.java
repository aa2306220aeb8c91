/*
 * Time-picker callback that stores the picked time on a DateTimePickerDialog as an HH:mm:ss string
 * and mirrors it into an EditText.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.drarenix.utils.view.DateTimePickerDialog;

public class DateTimePickerTimeListener implements TimePickerDialog.OnTimeSetListener {
    final  DateTimePickerDialog dialog;
    private final EditText editText;

    public DateTimePickerTimeListener(DateTimePickerDialog dateTimePickerDialog, EditText editText) {
        this.dialog = dateTimePickerDialog;
        this.editText = editText;
    }

    /**
     * The suppression covers getCurrentHour and getCurrentMinute, which read the picker itself
     * instead of the hourOfDay and minute arguments.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        // The year, month and day set here never reach the text, which holds only HH:mm:ss;
        // seconds are set to zero.
        c.set(1, 2, 5, view.getCurrentHour(), view.getCurrentMinute(), 0);
        // HH is the 24-hour field, so 2:05 PM becomes 14:05:00.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm:ss");
        DateTimePickerDialog.setValue(dialog, sf.format(c.getTime()));
        editText.setText(DateTimePickerDialog.getValue(dialog));
    }
}
