/*
 * Dialog button listener that copies the value held by a DateTimePickerDialog into an EditText.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import org.drarenix.utils.view.DateTimePickerDialog;

public class DateTimePickerConfirmListener implements DialogInterface.OnClickListener {

    final DateTimePickerDialog dialog;
    private final EditText editText;

    public DateTimePickerConfirmListener(DateTimePickerDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // this.dialog is required because the parameter named dialog shadows the field; the text
        // comes from the stored DateTimePickerDialog, not from the clicked one.
        editText.setText(DateTimePickerDialog.getValue(this.dialog));
    }

}
