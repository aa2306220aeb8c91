/*
 * Closes the error dialog raised by PayClickListener; dismissing it lets the FieldRefocusOnDismiss
 * set on the same dialog run.
 */
package unnamed;

import android.view.View;

 final class DialogCloseListener implements View.OnClickListener {
     final PayClickListener owner;
     final PayDialog dialog;
 
    DialogCloseListener(PayClickListener owner, PayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
 
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
