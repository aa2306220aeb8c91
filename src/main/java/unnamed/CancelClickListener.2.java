package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CardInfoView cardInfoView;

    CancelClickListener(CardInfoView paramCardInfoView) {
        cardInfoView = paramCardInfoView;
    }

    /**
     * Cancel returns to the previous page through goBack.
     */
    public final void onClick(View paramView) {
        cardInfoView.goBack();
    }
}
