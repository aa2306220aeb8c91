/*
 * After SmsSendClickListener's dialog closes, focuses CardPayView's phone field and toggles the
 * soft keyboard.
 */
package unnamed;

import android.content.DialogInterface;

final class SmsDismissListener implements DialogInterface.OnDismissListener {
    final SmsSendClickListener owner;

    SmsDismissListener(SmsSendClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.view.focusAndShowKeyboard(this.owner.view.phoneField.getEditText());
    }
}
