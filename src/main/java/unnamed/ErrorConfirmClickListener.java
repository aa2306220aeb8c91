/*
 * Handles the right button of the choice dialog that BaseTask.showErrorDialog builds for the
 * amount-limited code. It dismisses the task's current dialog and, when the result code is
 * amount-limited or upgrade-exit, calls b("fail") on the task's PayActivity.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.unionpay.uppay.PayActivity;

/**
 * 错误对话框确认点击监听器
 */
final class ErrorConfirmClickListener implements View.OnClickListener {
    /**
     * 基本任务
     */
    final BaseTask task;

    /**
     * 任务结果
     */
    final TaskResult result;

    /**
     * 构造方法
     *
     * @param task   基本任务
     * @param result 任务结果
     */
    ErrorConfirmClickListener(BaseTask task, TaskResult result) {
        this.task = task;
        this.result = result;
    }

    /**
     * 当点击时
     *
     * @param v 视图
     */
    public final void onClick(View v) {
        // The dialog is read from the task at click time, which is the one the latest
        // showErrorDialog call created.
        task.dialog.dismiss();
        Log.e("BaseTask", "onErrorDialogConfirmed ---");
        PayActivity paymentActivity = (PayActivity) task.context;
        int opCode = result.getCode();
        // showErrorDialog attaches this listener only for the amount-limited code, so from there
        // the test always passes.
        if (opCode == Operation.OPERATION_PAYAMOUNT_LIMITED.code
                || opCode == Operation.OPERATION_UPGRADE_EXIT.code) {
            paymentActivity.b("fail");
        }
    }
}
