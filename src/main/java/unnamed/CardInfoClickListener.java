/*
 * Handles taps on the card row's arrow by opening a confirmation dialog with the change-card
 * message. The dialog is stored on the card view, so the confirm (left) and cancel (right)
 * listeners, both given this object, can reach it and close it.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

// 卡信息View的点击事件响应:选择银行卡
final class CardInfoClickListener implements View.OnClickListener
{
    final CardDetailView cardView;
    
    CardInfoClickListener(final CardDetailView cardView)
    {
        super();
        this.cardView = cardView;
    }
    
    @Override
    public final void onClick(final View view)
    {
        final PayActivity payActivity = (PayActivity)cardView.getContext();
        // Each tap creates a new dialog and replaces the previous one in the field.
        cardView.dialog = new PayDialog(payActivity);
        cardView.dialog.showConfirm(Labels.changeCardMessage, true);
        cardView.dialog.setLeftClickListener(new ConfirmClickListener4(this, payActivity));
        cardView.dialog.setRightClickListener(new DismissClickListener2(this));
    }
}
