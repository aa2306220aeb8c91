/*
 * Closes PwdNextClickListener's incomplete-password dialog and reopens the keypad popup, because
 * the entered digits were already cleared and must be typed again.
 */
package unnamed;

import android.view.View;

 final class PwdDialogCloseListener implements View.OnClickListener {
     final PwdNextClickListener owner;
     final PayDialog dialog;
 
    PwdDialogCloseListener(PwdNextClickListener owner, PayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
 
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.owner.view.showKeyboard();
    }
}
