/*
 * Sends a click on PaymentInfoView's okButton to that view's goBack, using the view passed in at
 * construction.
 */
package unnamed;

import android.view.View;

final class ResetClickListener2 implements View.OnClickListener {
  final PaymentInfoView paymentInfoView;

   ResetClickListener2(PaymentInfoView paramPaymentInfoView)
  {
    paymentInfoView = paramPaymentInfoView;
  }

  public final void onClick(View view)
  {
    paymentInfoView.goBack();
  }
}
