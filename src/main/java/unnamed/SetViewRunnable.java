/*
 * Set by CardPayView as the activity's back action; when run, it replaces the activity content
 * with the view that payRequest.display returns for key 20004.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class SetViewRunnable implements Runnable {
    final CardPayView owner;
    final PayActivity activity;

    SetViewRunnable(CardPayView owner, PayActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void run() {
        View view = this.owner.payRequest.display.getView(20004);
        this.activity.setContentView(view);
    }
}
