/*
 * Dismisses SmsSendClickListener's phone error dialog, letting the SmsDismissListener on the same
 * dialog run afterwards.
 */
package unnamed;

import android.view.View;

 final class SmsDialogCloseListener implements View.OnClickListener {
     final SmsSendClickListener owner;
     final PayDialog dialog;
 
    SmsDialogCloseListener(SmsSendClickListener owner, PayDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
 
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
