/*
 * Click handler for the OrderDetailView cancel button; it opens the cancel confirmation dialog
 * through OrderDetailView.showCancelDialog.
 */
package unnamed;

import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
    final OrderDetailView detailView;

    CancelDialogClickListener(OrderDetailView detailView) {
        this.detailView = detailView;
    }

    public final void onClick(View view) {
        OrderDetailView.showCancelDialog(detailView);
    }
}
