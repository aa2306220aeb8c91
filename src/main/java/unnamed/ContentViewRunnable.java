/*
 * Picks and installs the activity's next content view from the session's flow state: the finish
 * page when finished is set, otherwise page 20010 when needsRestart is set, otherwise page 20004.
 * CardInfoView hands an instance to the PayActivity when it attaches. Because finished is checked
 * first, it wins when both flags are set.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class ContentViewRunnable implements Runnable {
    final CardInfoView cardInfoView;
    final PayActivity payActivity;

    ContentViewRunnable(CardInfoView paramCardInfoView,
            PayActivity paramPayActivity) {
        cardInfoView = paramCardInfoView;
        payActivity = paramPayActivity;
    }

    public final void run() {
        View payActivityView;
        if (cardInfoView.session.flowState.finished) {
            payActivityView = cardInfoView.session.pages.createFinishPage(payActivity);
        } else if (cardInfoView.session.flowState.needsRestart) {
            payActivityView = cardInfoView.session.pages.createPage(20010);
        } else {
            payActivityView = cardInfoView.session.pages.createPage(20004);
        }
        payActivity.setContentView(payActivityView);
    }
}
