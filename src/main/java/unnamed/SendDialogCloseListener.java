/*
 * Dismisses the PhoneSendClickListener dialog, which lets the SendDismissListener on the same
 * dialog refocus the phone field.
 */
package unnamed;

import android.view.View;

 final class SendDialogCloseListener implements View.OnClickListener {
     final PhoneSendClickListener owner;
     final PayDialog dialog;
 
    SendDialogCloseListener(PhoneSendClickListener owner, PayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
 
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
