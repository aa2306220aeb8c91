package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/**
 * Handles the confirm button of the root warning dialog. After dismissing it, it does what
 * InitCardEngineTask.onPostExecute held back: the error dialog for a failed result, or the order
 * detail page otherwise.
 */
final class RootConfirmClickListener implements View.OnClickListener {
    final InitCardEngineTask task;
    final PayDialog dialog;
    final TaskResult result;
    final PayActivity activity;

    RootConfirmClickListener(InitCardEngineTask task, PayDialog dialog, TaskResult result, PayActivity paymentActivity) {
        this.task = task;
        this.dialog = dialog;
        this.result = result;
        this.activity = paymentActivity;
    }

    public final void onClick(View v) {
        dialog.dismiss();
        // The result is the one doInBackground returned, held since the warning dialog was built.
        if (result.isFailed()) {
            task.showErrorDialog(result);
        } else {
            task.showProcessingView(activity);
        }
    }
}
