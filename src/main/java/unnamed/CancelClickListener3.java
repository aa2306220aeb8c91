/*
 * Cancel button handler for CardListView: it casts the view's context to PayActivity and calls its
 * a(), so the view must live in a PayActivity.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class CancelClickListener3 implements View.OnClickListener {
    final CardListView cardListView;

    CancelClickListener3(CardListView cardListView) {
        this.cardListView = cardListView;
    }

    public final void onClick(View view) {
        ((PayActivity) cardListView.getContext()).a();
    }
}
