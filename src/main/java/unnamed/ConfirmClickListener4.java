/*
 * Handles the confirm button of the change-card dialog. It closes the dialog first. If the request
 * uses a card list, it starts a CardListTask. For manual entry it instead clears the card cache,
 * marks the card as changed, refreshes the order detail page, and shows the payment info page with
 * its errors cleared.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.unionpay.uppay.PayActivity;

// 确认点击事件
final class ConfirmClickListener4 implements View.OnClickListener
{
    final CardInfoClickListener owner;
    final PayActivity activity;
    
    ConfirmClickListener4(final CardInfoClickListener owner, final PayActivity activity)
    {
        super();
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view)
    {
        final PayRequest request = AppContext.getPayRequest(activity);
        owner.cardView.dialog.dismiss();
        final Context context = owner.cardView.getContext();
        if (request.inputState.useCardList)
        {
            new CardListTask(context).execute(new TaskResult[] { new TaskResult() });
        }
        else
        {
            CardCache.clearCache(context);
            // With cardChanged set, CardDetailView.updateViewText shows the full grouped number
            // instead of the masked one.
            request.inputState.cardChanged = true;
            ((OrderDetailView)AppContext.getPayRequest(context).display.getPage(20004)).refreshStatus();
            PaymentInfoView paymentInfoView;
            PaymentInfoView paymentInfoView2 = paymentInfoView = AppContext.getPayRequest(context).display.getPage(activity);
            paymentInfoView.clearErrors();
            activity.setContentView(paymentInfoView2);
        }
    }
}
