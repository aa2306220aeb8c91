/*
 * Shows the card entry or payment screen that suits the current card state. doInBackground
 * recomputes whether the order unit reaches the stored amount limit and, when a bound card exists,
 * copies secondaryConfig into primaryConfig. onPostExecute then picks the view: the payment info
 * view when there is no bound card, otherwise CardPayView when over the limit, CardInfoView for a
 * credit card or PwdPayView for a debit or prepaid card. Those three pages are cached in the
 * PageFactory under numeric keys, created and stored on first use and refreshed on later runs.
 */
package unnamed;

import android.content.Context;

import com.unionpay.uppay.PayActivity;

/**
 * 信用卡输入视图任务
 */
public final class CardInputViewTask extends BaseTask {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CardInputViewTask(Context context) {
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
        float totalAmount = Float.parseFloat(AppContext.formatAmount(businessData.info
                .getUnit()));
        // The comparison includes equality: if the formatted unit parses to 100.0 and amount is
        // 100.0, amountOverLimit becomes true.
        businessData.inputState.amountOverLimit = totalAmount >= businessData.amount;

        // Only a bound card has its secondary config copied over the primary one; with no binding
        // both configs are left alone.
        if (!businessData.inputState.hasNoBindingCard) {
            Logger2.logInfo("uppay", "businessData.state.hasNoBindingCard == false");
            businessData.primaryConfig.copyFrom(businessData.secondaryConfig);
        }
        return result;
    }

    /**
     * 当执行之后
     */
    protected final void onPostExecute(Object taskResults) {
        TaskResult result = (TaskResult) taskResults;
        dismissLoadingDialog();
        PayActivity paymentActivity = (PayActivity) context;

        PageFactory pageFactorys = (AppContext.getPayRequest(context)).display;

        BaseCardView view = null;
        // Without a bound card a new payment info view is created each time instead of taken from
        // the cache.
        if (businessData.inputState.hasNoBindingCard) {
            view = (AppContext.getPayRequest(context)).display.createPaymentInfoView(paymentActivity);
        } else {
            String cardType = businessData.secondaryConfig.getType();

            // The limit test comes before the card type, so an over-limit bound card goes to
            // CardPayView whatever its type.
            if (businessData.inputState.amountOverLimit) {
                CardPayView cardPayView = (CardPayView) pageFactorys.getPage(20010);
                view = cardPayView;
                // view and cardPayView hold the same reference here, so testing view is the same
                // as testing the cached page.
                if (view == null) {
                    cardPayView = new CardPayView(paymentActivity);
                    view = cardPayView;
                    pageFactorys.putPage(20010, view);
                }
                cardPayView.refresh();
            } else if ("CreditCard".equalsIgnoreCase(cardType)) {
                CardInfoView cardInfoView = (CardInfoView) pageFactorys.getPage(20007);
                view = cardInfoView;
                if (view == null) {
                    cardInfoView = new CardInfoView(paymentActivity);
                    view = cardInfoView;
                    pageFactorys.putPage(20007, view);
                }
                cardInfoView.refresh();
                cardInfoView.clearInputs();
            } else if ("DebitCard".equalsIgnoreCase(cardType) || "PrepaidCard".equalsIgnoreCase(cardType)) {
                Logger2.logInfo("uppay", " current status: binded card & card type is:debit or prepaid");

                Logger2.logInfo("uppay", "createInputPasswordView() +++");
                PageFactory pageFactory = (AppContext.getPayRequest(context)).display;
                // The password page shares key 20001 with SelectCardTask and
                // BaseTask.handleOperation, so all of them work on one PwdPayView instance.
                PwdPayView pwdPayView = (PwdPayView) pageFactory.getPage(20001);
                view = pwdPayView;
                if (view == null) {
                    pwdPayView = new PwdPayView(paymentActivity);
                    view = pwdPayView;
                    pageFactory.putPage(20001, view);
                }

                pwdPayView.refreshCardInfo();
                pwdPayView.setQuickPay(true);

                Logger2.logInfo("uppay", "createInputPasswordView() ---");
            }
        }
        paymentActivity.setContentView(view);
        super.onPostExecute(result);
    }
}
