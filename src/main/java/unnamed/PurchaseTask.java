/*
 * Submits the payment. In SD-card mode it powers the engine and calls remotePreAuth or
 * remotePurchase with the selected card's index and the phone number; otherwise it copies the
 * selected card's number and expiry into merchant and calls purchase. Token, CVV and PIN in
 * merchant are cleared on both paths. onPreExecute always shows the loading dialog, and
 * onPostExecute dismisses it and shows PayInfoPanel on success or the shared error dialog.
 * fillResponse is overridden to remap one engine code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class PurchaseTask extends BaseTask {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public PurchaseTask(Context context) {
        super(context);
    }

    /**
     * 清除支付数据
     */
    private void clearPaymentData() {
        // Clears only token, CVV and PIN; card number, expiry and phone number stay in merchant.
        businessData.merchant.setToken(null);
        businessData.merchant.setCvv(null);
        businessData.merchant.setPin(null);
    }

    /**
     * 填充任务结果
     *
     * @param result      任务结果
     * @param fillMessage 是否填充消息
     */
    protected final void fillResponse(TaskResult result, boolean fillMessage) {
        result.setFailed();
        if (fillMessage) {
            // Unlike the base version there is no InitCardEngineTask case, since this override
            // applies only to purchases.
            if (businessData.inputState.useSdCard) {
                result.setMessage(businessData.route.getErrorMessage());
                result.setCode(businessData.route.getErrorCode());
            } else {
                int code[] = new int[1];
                result.setMessage(businessData.engine.getResponseMsg(code));

                // A phone-number code with a bound card becomes the card-number code with its own
                // message, so BaseTask.handleOperation sends the user to card entry, clearing the
                // cached bound card, instead of the phone field. The route path has no such remap.
                if (code[0] == Operation.OPERATION_INPUT_PHONENUM.code && !businessData.inputState.hasNoBindingCard) {
                    code[0] = Operation.OPERATION_INPUT_CARD_NUMBER.code;
                    result.setMessage(Labels.enterCardNumberMessage);
                }

                result.setCode(code[0]);
            }
        }
    }

    /**
     * 执行任务
     *
     * @param taskResults 任务结果
     */
    protected final Object doInBackground(Object[] taskResults) {
        // 获取任务结果
        TaskResult result = ((TaskResult[]) taskResults)[0];
        if (businessData.inputState.useSdCard) {
            Logger2.logInfo("uppay", "");

            // The phone number is read before clearPaymentData and passed to the remote call
            // afterwards.
            String phoneNum = businessData.merchant.getPhoneNumber();

            clearPaymentData();

            boolean powerOn = businessData.engine.powerOn();
            // A failed power-on gives the exit code, which BaseTask.handleOperation maps to
            // b("fail"), and powerDown is not called.
            if (!powerOn) {
                fillResponse(result, false);
                result.setMessage(Labels.exitMessage);
                result.setCode(Operation.OPERATION_EXIT.code);
            } else {
                businessData.info.setExpireDate(null);
                businessData.orderState = AppContext.getAppContext();
                // A PreAuth payer name uses remotePreAuth; every other name uses remotePurchase.
                // Both take the index of the card in secondaryConfig.
                if (businessData.info.getPayerName().equalsIgnoreCase("PreAuth")) {
                    if (!businessData.engine.remotePreAuth(businessData.info, businessData.secondaryConfig.getIndex(), phoneNum, businessData.orderState, businessData.route)) {
                        fillResponse(result, true);
                    }
                } else if (!businessData.engine.remotePurchase(businessData.info, businessData.secondaryConfig.getIndex(), phoneNum, businessData.orderState, businessData.route)) {
                    fillResponse(result, true);
                }

                businessData.engine.powerDown();
            }
        } else {
            businessData.orderState = AppContext.getAppContext();
            businessData.merchant.setCardNumber(businessData.secondaryConfig.getCardNo());
            businessData.merchant.setExpireDate(businessData.secondaryConfig.getExpireDate());
            // 支付与业务数据引擎
            boolean success = (businessData.engine.purchase(businessData.inputState.transType, businessData.merchant) == 0);
            clearPaymentData();
            if (!success) {
                fillResponse(result, true);
            }
        }

        return result;
    }

    /**
     * 当执行之后
     */
    protected final void onPostExecute(Object taskResults) {
        // 获取任务结果
        TaskResult result = (TaskResult) taskResults;
        dismissLoadingDialog();

        if (result.isFailed()) {
            // 显示错误对话框确认点击事件监听器
            showErrorDialog(result);
        } else {
            // 获取活动
            Activity activity = (Activity) context;
            activity.setContentView(new PayInfoPanel(activity));
        }
        super.onPostExecute(result);
    }

    /**
     * 在执行之前
     */
    protected final void onPreExecute() {
        showLoadingDialog(Labels.purchasingMessage);
        super.onPreExecute();
    }

}
