/*
 * Dialog button listener that sets the EditText it was constructed with to an empty string; it
 * calls nothing on the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public class ClearEditTextListener implements DialogInterface.OnClickListener {

    private final EditText editText;

    public ClearEditTextListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editText.setText("");
    }

}
