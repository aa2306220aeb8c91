/*
 * Handles the left button of the dialog shown after a balance enquiry succeeds. It closes the
 * dialog and shows the card list page, creating that page under key 20003 on first use so later
 * clicks reuse the same view.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class BalanceDialogListener
  implements View.OnClickListener
{
  final BalanceTask task;
  final PayDialog dialog;

  BalanceDialogListener(BalanceTask balanceTask, PayDialog payDialog)
  {
    this.task = balanceTask;
    this.dialog = payDialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
    PayActivity payActivity = (PayActivity)this.task.context;
    PageFactory pageFactory = AppContext.getPayRequest(this.task.context).display;
    View cardListView = pageFactory.getPage(20003);
    if (cardListView == null)
    {
      cardListView = new CardListView(payActivity);
      pageFactory.putPage(20003, cardListView);
    }
    payActivity.setContentView(cardListView);
  }
}
