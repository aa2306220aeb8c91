/*
 * Runnable that BankInfoView creates when attached; run replaces the activity's content with the
 * view the current request's display creates, and it uses only the activity, not the stored view.
 */
package unnamed;

import com.unionpay.uppay.PayActivity;

final class ShowBankInfoTask implements Runnable {
	final BankInfoView owner;
	final PayActivity activity;

	ShowBankInfoTask(BankInfoView view, PayActivity act) {
		super();
		this.owner = view;
		this.activity = act;
	}

	@Override
	public final void run() {
		PayRequest req = AppContext.getRequest(activity);
		PaymentInfoView display = req.display.createView(activity);

		activity.setContentView(display);
	}
}
