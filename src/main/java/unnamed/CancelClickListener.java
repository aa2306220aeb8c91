/*
 * Click handler that clears its PaymentController's PIN input, then moves the controller to step
 * 7.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final PaymentController owner;
	CancelClickListener(PaymentController paymentController) {
		owner = paymentController;
	}
	
	@Override
	public final void onClick(View v) {
		owner.pinInput.clear();
		owner.goToStep(7);
	}
}
