/*
 * Click handler that resets its PaymentController's state, then calls payTemporary on it.
 */
package unnamed;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final PaymentController owner;
	ResetClickListener(PaymentController paymentController) {
		owner = paymentController;
	}
	
	@Override
	public final void onClick(View v) {
		owner.resetState();
		owner.payTemporary();
	}
}
