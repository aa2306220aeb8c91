/*
 * Runnable held by a CardInputPage; run sets the activity's content to a new view created by the
 * current request's display.
 */
package unnamed;

import com.unionpay.uppay.PayActivity;

final class ShowContentTask implements Runnable {
	final CardInputPage owner;
	final PayActivity activity;

	ShowContentTask(CardInputPage view, PayActivity act) {
		super();
		this.owner = view;
		this.activity = act;
	}

	@Override
	public final void run() {
		this.activity.setContentView(AppContext.getRequest(this.activity).display.createView(this.activity));
	}
}
