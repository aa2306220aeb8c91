/*
 * After a NextClickListener error dialog closes, focuses the field that failed and toggles the
 * keyboard. NextClickListener always sets a field whenever it shows a dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

 final class NextDismissListener implements DialogInterface.OnDismissListener {
     final NextClickListener owner;
     final EditText field;

    NextDismissListener(NextClickListener owner, EditText field) {
        this.owner = owner;
        this.field = field;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.view.focusAndShowKeyboard(this.field);
    }
}
