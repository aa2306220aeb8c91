/*
 * Handles the left button that BaseTask.showErrorDialog sets on every error dialog. For the
 * upgrade-exit code it passes the engine's upgrade URL to the activity's a method and then calls
 * b("fail"); any other code goes to the task's handleOperation.
 */
package unnamed;

import android.util.Log;
import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {
    final BaseTask task;
    final TaskResult result;

    ErrorRetryClickListener(BaseTask task, TaskResult result) {
        this.task = task;
        this.result = result;
    }

    public final void onClick(View v) {
        task.dialog.dismiss();
        Log.e("BaseTask", "onErrorDialogConfirmed +++");
        if (result.getCode() == Operation.OPERATION_UPGRADE_EXIT.code) {
            String serviceUrl = task.businessData.engine.getUpgradeURL();
            task.payActivity.a(serviceUrl);
            task.payActivity.b("fail");
        } else {
            // The call is virtual, so a task that overrides handleOperation, such as
            // InitCardEngineTask, handles its own codes before falling back to BaseTask.
            task.handleOperation(result);
        }
    }
}
