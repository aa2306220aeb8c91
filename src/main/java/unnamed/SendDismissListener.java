/*
 * After PhoneSendClickListener's dialog closes, focuses PaymentInfoView's phone input and toggles
 * the soft keyboard through the panel.
 */
package unnamed;

import android.content.DialogInterface;

final class SendDismissListener implements DialogInterface.OnDismissListener {
    final PhoneSendClickListener owner;

    SendDismissListener(PhoneSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.panel.focusAndShowKeyboard(this.owner.panel.phoneInput.getEditText());
    }
}
