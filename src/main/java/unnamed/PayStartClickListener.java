/*
 * Pay button handler of OrderDetailView. When inputState.selectCard is set it starts a
 * SelectCardTask, otherwise a CardInputViewTask. Each is a new instance run with one fresh
 * TaskResult, so every click starts another task.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class PayStartClickListener implements View.OnClickListener {
    final OrderDetailView detailView;

    PayStartClickListener(OrderDetailView detailView) {
        this.detailView = detailView;
    }

    public final void onClick(View view) {
        PayActivity payActivity = (PayActivity) detailView.getContext();
        if (detailView.payRequest.inputState.selectCard) {
            new SelectCardTask(payActivity).execute(new TaskResult[]{new TaskResult()});
        } else {
            new CardInputViewTask(payActivity).execute(new TaskResult[]{new TaskResult()});
        }
    }
}
