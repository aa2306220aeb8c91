/*
 * Handles the cancel button of the root warning dialog from InitCardEngineTask.onPostExecute: it
 * dismisses that dialog, then calls c() and b("cancel") on the PayActivity.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class RootCancelClickListener implements View.OnClickListener {
    final InitCardEngineTask task;
    final PayDialog dialog;
    final PayActivity activity;

    RootCancelClickListener(InitCardEngineTask task, PayDialog dialog, PayActivity paymentActivity) {
        this.task = task;
        this.dialog = dialog;
        this.activity = paymentActivity;
    }

    public final void onClick(View v) {
        dialog.dismiss();
        activity.c();
        activity.b("cancel");
    }
}
