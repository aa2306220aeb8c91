/*
 * Right-button handler of the cancel confirmation dialog: it only dismisses the dialog, so the
 * payment page stays as it was.
 */
package unnamed;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    final OrderDetailView detailView;
    final PayDialog dialog;

    DialogDismissListener(OrderDetailView detailView, PayDialog dialog) {
        this.detailView = detailView;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
    }
}
