/*
 * Makes the first card in businessData.cards the selected one and shows the password payment view.
 * cards must be non-null and non-empty before execute, because get(0) is called without a check.
 * doInBackground never marks the result failed, so the error dialog appears only when the caller
 * passes in a result that is already failed.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 选择信用卡任务
 */
public final class SelectCardTask extends BaseTask {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SelectCardTask(Context context) {
        super(context);
    }

    /**
     * 执行任务
     *
     * @param taskResults 任务结果
     * @return 任务结果
     */
    protected final Object doInBackground(Object[] taskResults) {
        TaskResult result = ((TaskResult[]) taskResults)[0];
        // Only index 0 is taken, whatever the list size, and it replaces any earlier selection in
        // secondaryConfig.
        businessData.secondaryConfig = ((CardInfo) businessData.cards.get(0));
        return result;
    }

    /**
     * 当执行之后
     *
     * @param taskResults 任务结果
     */
    protected final void onPostExecute(Object taskResults) {
        TaskResult result = (TaskResult) taskResults;
        dismissLoadingDialog();
        if (result.isFailed()) {
            showErrorDialog(result);
        } else {
            // 活动
            Activity activity = (Activity) context;
            Logger2.logInfo("uppay", "createInputPasswordView +++");
            PageFactory pageFactory = (AppContext.getPayRequest(context)).display;
            PwdPayView pwdPayView = (PwdPayView) pageFactory.getPage(20001);
            // The page is cached under 20001, the same key CardInputViewTask and
            // BaseTask.handleOperation use, so one PwdPayView instance is shared.
            if (pwdPayView == null) {
                pwdPayView = new PwdPayView(context);
                pageFactory.putPage(20001, pwdPayView);
            }

            // The card info is refreshed on every run, so a cached view shows the card just
            // selected.
            pwdPayView.refreshCardInfo();
            pwdPayView.setQuickPay(true);

            Logger2.logInfo("uppay", "createInputPasswordView ---");

            activity.setContentView(pwdPayView);
        }
    }

}
