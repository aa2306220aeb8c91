/*
 * When ConfirmClickListener2's error dialog closes, refocuses the field that listener chose,
 * through CardInfoView.focusAndShowKeyboard. For an expiry error the field is null and nothing
 * happens.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class RefocusOnDismissListener implements
		DialogInterface.OnDismissListener {
	final ConfirmClickListener2 confirmListener;
	final EditText text;

	RefocusOnDismissListener(ConfirmClickListener2 confirmClickListener,
			EditText editText) {
		confirmListener = confirmClickListener;
		text = editText;
	}

	public final void onDismiss(DialogInterface paramDialogInterface) {
		if (RefocusOnDismissListener.this.text != null)
			RefocusOnDismissListener.this.confirmListener.cardInfoView.focusAndShowKeyboard(RefocusOnDismissListener.this.text);
	}
}
