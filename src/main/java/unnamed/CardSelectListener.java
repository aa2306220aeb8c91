/*
 * Confirm button handler of CardListView: it takes the radio group's selected index and stores
 * that cards entry as the shared payRequest.secondaryConfig. It then refreshes the keypad view
 * kept under 20001, turns quick pay off and makes that view the activity's content. The selected
 * index must be valid for cards.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class CardSelectListener implements View.OnClickListener {
    final CardListView cardListView;

    CardSelectListener(CardListView cardListView) {
        this.cardListView = cardListView;
    }

    public final void onClick(View view) {
        Activity activity = (Activity) cardListView.getContext();
        int selectedIndex = cardListView.cardList.getSelectedIndex();
        PwdPayView keypadView = (PwdPayView) AppContext.getPayRequest(activity).display.getView(20001);
        PayRequest payRequest = AppContext.getPayRequest(activity);

        payRequest.secondaryConfig = (CardInfo) payRequest.cards.get(selectedIndex);
        keypadView.refreshCardInfo();
        keypadView.setQuickPay(false);
        activity.setContentView(keypadView);
    }
}
