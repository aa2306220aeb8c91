/*
 * Left-button handler of the dialog built in OrderDetailView.showCancelDialog: it closes the
 * dialog first, then calls c() and b("cancel") on the PayActivity, in that order.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class CancelPayConfirmListener implements View.OnClickListener {
    final OrderDetailView detailView;
    final PayDialog dialog;
    final PayActivity payActivity;

    CancelPayConfirmListener(OrderDetailView detailView, PayDialog dialog, PayActivity payActivity) {
        this.detailView = detailView;
        this.dialog = dialog;
        this.payActivity = payActivity;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        payActivity.c();
        payActivity.b("cancel");
    }
}
