/*
 * Replaces the PayActivity's content with the view returned by the shared pay request's display
 * for key 20004.
 */
package unnamed;

import com.unionpay.uppay.PayActivity;

final class SetContentRunnable implements Runnable {
    final PaymentInfoView panel;
    final PayActivity activity;

    SetContentRunnable(PaymentInfoView panel, PayActivity activity) {
        this.panel = panel;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setContentView(this.panel.payRequest.display.getView(20004));
    }
}
