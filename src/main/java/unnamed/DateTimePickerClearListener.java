/*
 * Dialog button listener that sets the EditText it was constructed with to an empty string;
 * onClick's dialog parameter shadows the stored DateTimePickerDialog field.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import org.drarenix.utils.view.DateTimePickerDialog;

public class DateTimePickerClearListener implements DialogInterface.OnClickListener {

    final DateTimePickerDialog dialog;
    private final EditText editText;

    public DateTimePickerClearListener(DateTimePickerDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editText.setText("");
    }

}
