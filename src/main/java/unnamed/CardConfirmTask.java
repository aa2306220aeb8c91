/*
 * Runnable that CardListView hands to the PayActivity's a() on attach. It stores the radio group's
 * selected card as payRequest.secondaryConfig, refreshes the keypad view kept under 20001 and
 * shows it, like CardSelectListener, except that it sets quick pay to true.
 */
package unnamed;

import android.app.Activity;

final class CardConfirmTask implements Runnable {
    final CardListView cardListView;

    CardConfirmTask(CardListView cardListView) {
        this.cardListView = cardListView;
    }

    public final void run() {
        Activity activity = (Activity) cardListView.getContext();
        PayRequest payRequest = AppContext.getPayRequest(activity);
        int selectedIndex = cardListView.cardList.getSelectedIndex();
        PwdPayView keypadView = (PwdPayView) AppContext.getPayRequest(activity).display.getView(20001);

        payRequest.secondaryConfig = (CardInfo) payRequest.cards.get(selectedIndex);
        keypadView.refreshCardInfo();
        keypadView.setQuickPay(true);
        activity.setContentView(keypadView);
    }
}
