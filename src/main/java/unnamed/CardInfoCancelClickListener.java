/*
 * Forwards a click on CardInfoView's cancel button to that view's goBack, using the view passed in
 * at construction.
 */
package unnamed;

import android.view.View;

final class CardInfoCancelClickListener implements View.OnClickListener {
    final CardInfoView cardInfoView;

    CardInfoCancelClickListener(CardInfoView paramCardInfoView) {
        cardInfoView = paramCardInfoView;
    }

    public final void onClick(View paramView) {
        cardInfoView.goBack();
    }
}
