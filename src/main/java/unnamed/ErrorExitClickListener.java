/*
 * Handles the right button of the choice dialog that BaseTask.showErrorDialog builds for the
 * upgrade-exit code. It dismisses the task's current dialog and calls b("fail") on the PayActivity
 * when the code is amount-limited or upgrade-exit, the same body as ErrorConfirmClickListener.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.unionpay.uppay.PayActivity;

final class ErrorExitClickListener implements View.OnClickListener {
    final BaseTask task;
    final TaskResult result;

    ErrorExitClickListener(BaseTask task, TaskResult result) {
        this.task = task;
        this.result = result;
    }

    public final void onClick(View v) {
        task.dialog.dismiss();
        Log.e("BaseTask", "onErrorDialogConfirmed ---");
        PayActivity paymentActivity = (PayActivity) task.context;
        int opCode = result.getCode();
        // Attached only for the upgrade-exit code, so this test passes for every result it
        // receives from showErrorDialog.
        if (opCode == Operation.OPERATION_PAYAMOUNT_LIMITED.code
                || opCode == Operation.OPERATION_UPGRADE_EXIT.code) {
            paymentActivity.b("fail");
        }
    }
}
