/*
 * When a PayClickListener error dialog is dismissed, focuses the field that failed validation and
 * toggles the soft keyboard through the panel.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

 final class FieldRefocusOnDismiss implements DialogInterface.OnDismissListener {
     final PayClickListener owner;
     final EditText field;
 
    FieldRefocusOnDismiss(PayClickListener owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }
 
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // The field is null when the only failure was the unchecked agreement box, which has no
        // field to focus.
        if (this.field != null)
            this.owner.panel.focusAndShowKeyboard(this.field);
    }
}
