/*
 * Confirm button handler for PaymentController that acts only while the controller is not busy. It
 * shows an error for a failed PIN result, or for an unchecked agreement row when that row exists.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final PaymentController owner;
	ConfirmClickListener(PaymentController paymentController) {
		owner = paymentController;
	}
	
	@Override
	public final void onClick(View v) {
		if (!owner.isBusy()) {
			owner.pinInput.clear();
			PayResult result = owner.pinInput.getResult();
			if (!result.isSuccess()) {
				owner.showError(result.message);
			} else if (owner.agreementRow != null && !owner.agreementRow.isChecked()) {
				owner.showError(UiStrings.current.agreementRequiredMessage);
			} else {
				// With both checks passed, it shows the loading dialog and then either submits the
				// PIN result's message or calls payTemporary, setting the matching state.
				owner.dialog.show(UiStrings.current.loadingMessage);
				if (!owner.temporaryPay) {
					owner.service.submitPay(result.message);
					owner.state = 102;
				} else {
					owner.payTemporary();
					owner.state = 104;
				}
			}
		}
	}
}
