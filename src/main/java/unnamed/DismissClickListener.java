/*
 * Closes the PayDialog that ConfirmClickListener2 opened for a validation error; closing it lets
 * the dismiss listener registered on that dialog refocus the field.
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	final ConfirmClickListener2 listener;
	final PayDialog dialog;

	DismissClickListener(ConfirmClickListener2 paramConfirmClickListener2,
			PayDialog paramPayDialog) {
		listener = paramConfirmClickListener2;
		dialog = paramPayDialog;
	}

	public final void onClick(View paramView) {
		DismissClickListener.this.dialog.dismiss();
	}
}
