/*
 * Shared base for the payment AsyncTasks. The constructor pulls the PayRequest for the context
 * into businessData and casts the same context to PayActivity, so every subclass has to be created
 * with a PayActivity. A subclass typically shows a loading dialog, fills a TaskResult in
 * doInBackground through fillResponse, then in onPostExecute either swaps in a page or calls
 * showErrorDialog. The error dialog's buttons go to listener classes that read this task's dialog,
 * context, businessData and payActivity fields and may call back into handleOperation, which turns
 * a result code into the screen the user returns to.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.unionpay.uppay.PayActivity;

public abstract class BaseTask extends AsyncTask {

    /**
     * 上下文
     */
    protected Context context = null;

    /**
     * 业务数据
     */
    protected PayRequest businessData = null;

    /**
     * 正在加载对话窗口
     */
    private PayDialog loadingDialog = null;

    /**
     * 对话窗口
     */
    protected PayDialog dialog = null;

    /**
     * 支付活动
     */
    protected PayActivity payActivity = null;

    public BaseTask(Context context) {
        this.context = context;
        this.businessData = AppContext.getPayRequest(context);
        // The cast throws ClassCastException unless the context is a PayActivity; afterwards
        // context and payActivity refer to the same object.
        this.payActivity = (PayActivity) context;
    }

    /**
     * 关闭加载对话窗
     */
    protected final void dismissLoadingDialog() {
        // Does nothing when showLoadingDialog was never called on this task, so a task that skips
        // the loading dialog, such as CardListTask with cards already held, can still call it.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示错误对话窗
     */
    protected void showErrorDialog(TaskResult result) {
        // Each call replaces the dialog field, and the listeners dismiss task.dialog when clicked,
        // so they act on the latest error dialog this task showed.
        dialog = new PayDialog(context);
        // The amount-limited and upgrade-exit codes get a two-button choice whose right button has
        // its own listener; any other code gets a message-only dialog. The left listener is set
        // for every code.
        if (result.getCode() == Operation.OPERATION_PAYAMOUNT_LIMITED.code) {
            dialog.showChoice(result.getMessage(), Labels.leftButtonText, Labels.rightButtonText, true);
            dialog.setRightClickListener(new ErrorConfirmClickListener(this, result));
        } else if (result.getCode() == Operation.OPERATION_UPGRADE_EXIT.code) {
            dialog.showChoice(result.getMessage(), Labels.leftButtonText, Labels.rightButtonText, true);
            dialog.setRightClickListener(new ErrorExitClickListener(this, result));
        } else {
            dialog.showMessage(result.getMessage());
        }
        // 确定
        dialog.setLeftClickListener(new ErrorRetryClickListener(this, result));
    }

    /**
     * 填充响应码
     */
    protected void fillResponse(TaskResult result, boolean fillMessage) {
        // The result is marked failed first; with fillMessage false the caller writes its own
        // message and the code is left as it was. In SD-card mode the error comes from route,
        // except inside InitCardEngineTask, which reads the engine instead.
        result.setFailed();

        if (fillMessage) {
            if (businessData.inputState.useSdCard
                    && !(this instanceof InitCardEngineTask)) {
                result.setMessage(businessData.route.getErrorMessage());
                result.setCode(businessData.route.getErrorCode());
            } else {
                // getResponseMsg returns the message and writes the code into this one-element
                // array, used as an out-parameter.
                int code[] = new int[1];
                result.setMessage(businessData.engine.getResponseMsg(code));
                result.setCode(code[0]);
            }
        }
    }

    /**
     * 显示页面
     */
    protected final void showPage(PageFactory pageFactory) {
        // Rebuilds the payment info view from the factory, clears its errors and the agreement
        // check, and focuses field 1, so the user restarts input on a clean form.
        Activity activity = (Activity) context;
        PaymentInfoView view = pageFactory.createPaymentInfoView(activity);
        view.clearErrors();
        view.uncheckAgreement();
        activity.setContentView(view);
        view.focusField(1);
    }

    /**
     * 显示加载对话框
     *
     * @param message 信息
     */
    protected final void showLoadingDialog(String message) {
        loadingDialog = new PayDialog(context);
        loadingDialog.showProgress(message);
    }

    /**
     * 处理操作
     *
     * @param result 任务结果
     */
    protected void handleOperation(TaskResult result) {
        PayActivity paymentActivity = (PayActivity) context;
        int opcode = result.getCode();
        PageFactory page = (AppContext.getPayRequest(context)).display;
        // Each branch compares the result code with one Operation code; a code matching none of
        // them leaves the current screen unchanged.
        if (opcode == Operation.OPERATION_EXIT.code) {
            paymentActivity.b("fail");
        } else if (opcode == Operation.OPERATION_INPUT_CARD_NUMBER.code) {

            // Returning to card-number entry outside SD-card mode drops the cached bound card and
            // switches to the no-binding flow; the hasNoBindingCard test means the cache is
            // cleared only the first time.
            if (!businessData.inputState.useSdCard
                    && !businessData.inputState.hasNoBindingCard) {
                CardCache.clearCache(context);
                businessData.inputState.hasNoBindingCard = true;
            }
            showPage(page);
        } else if (opcode == Operation.OPERATION_FETCH_VERFIY_CODE.code) {
            Activity activity = (Activity) context;
            PageFactory pageFactory = AppContext.getPayRequest(context).display;
            // With a bound card, the page cached under 20010 is cast to CardPayView and shown with
            // its password input cleared; without one, field 3 of a fresh payment info view is
            // cleared and focused.
            if (!businessData.inputState.hasNoBindingCard) {
                CardPayView view = (CardPayView) pageFactory.getPage(20010);
                view.clearPwdInput();
                activity.setContentView(view);
                view.focusPwdInput();
            } else {
                PaymentInfoView piView = pageFactory.createPaymentInfoView(activity);
                piView.clearField(3);
                activity.setContentView(piView);
                piView.focusField(3);
            }
        } else if (opcode == Operation.OPERATION_INPUT_PASSWORD.code) {
            // The page cached under 20001 is cast to PwdPayView; its keyboard is shown before the
            // view is attached.
            PwdPayView pwdPayView = (PwdPayView) page.getPage(20001);
            pwdPayView.showKeyboard();
            paymentActivity.setContentView(pwdPayView);
        } else if (opcode == Operation.OPERATION_INPUT_PHONENUM.code) {
            // Phone-number errors clear fields 2 and 3 but focus only field 2, so both values are
            // entered again.
            Activity activity = (Activity) context;
            PageFactory pageFactory = AppContext.getPayRequest(context).display;
            PaymentInfoView pageView = pageFactory.createPaymentInfoView(activity);
            pageView.clearField(2);
            pageView.clearField(3);
            activity.setContentView(pageView);
            pageView.focusField(2);
        } else if (opcode == Operation.OPERATION_INPUT_CREDITCARD_INFO.code) {
            // The page cached under 20007 is cast to CardInfoView and shown with all inputs
            // cleared and the card number field focused.
            CardInfoView cardInfoView = (CardInfoView) page
                    .getPage(20007);
            cardInfoView.clearInputs();
            paymentActivity.setContentView(cardInfoView);
            cardInfoView.focusCardNumber();
        }
    }
}
