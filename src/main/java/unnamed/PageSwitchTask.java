/*
 * Chooses the next page view from the shared PayRequest and sets it as the PayActivity content.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

/**
 * Determines which page to display based on input state.
 */
final class PageSwitchTask implements Runnable {
    final PwdPayView keypadView;
    final PayActivity payActivity;

    PageSwitchTask(PwdPayView keypadView, PayActivity payActivity) {
        this.keypadView = keypadView;
        this.payActivity = payActivity;
    }

    public final void run() {
        PayRequest request = AppContext.getPayRequest(payActivity);
        View pageView;

        // With card selection on and keypadView.quickPay true, the page under 20004 is shown; with
        // selection on and quickPay false, the page under 20003. With selection off, the activity
        // page comes before the extra page 20010, and 20004 is the fallback.
        if (!request.inputState.selectCard || !keypadView.quickPay) {
            if (request.inputState.selectCard && !keypadView.quickPay) {
                pageView = request.display.getView(20003);
            } else if (request.inputState.showActivityPage) {
                pageView = request.display.getActivityView(payActivity);
            } else if (request.inputState.showExtraPage) {
                pageView = request.display.getView(20010);
            } else {
                pageView = request.display.getView(20004);
            }
        } else {
            pageView = request.display.getView(20004);
        }

        payActivity.setContentView(pageView);
    }
}
