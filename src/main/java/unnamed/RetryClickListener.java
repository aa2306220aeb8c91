/*
 * Click handler that resets its PaymentController's state, then sets the state field to 100;
 * resetState runs first, so 100 is the value left.
 */
package unnamed;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final PaymentController owner;
	RetryClickListener(PaymentController paymentController) {
		owner = paymentController;
	}

	@Override
	public final void onClick(View view) {
		owner.resetState();
		owner.state = 100;
	}
}
