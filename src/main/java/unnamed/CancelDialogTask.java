/*
 * Runnable form of the same cancel confirmation, handed to the PayActivity by
 * OrderDetailView.onAttachedToWindow.
 */
package unnamed;

final class CancelDialogTask implements Runnable {
    final OrderDetailView detailView;

    CancelDialogTask(OrderDetailView detailView) {
        this.detailView = detailView;
    }

    public final void run() {
        OrderDetailView.showCancelDialog(detailView);
    }
}
