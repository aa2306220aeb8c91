/*
 * Dismisses the NextClickListener error dialog when its left button is pressed, letting the
 * NextDismissListener on the same dialog run.
 */
package unnamed;

import android.view.View;

 final class NextDialogCloseListener implements View.OnClickListener {
     final NextClickListener owner;
     final PayDialog dialog;
 
    NextDialogCloseListener(NextClickListener owner, PayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
 
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
