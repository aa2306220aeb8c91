/*
 * Runnable that PayInfoPanel passes to the activity on attach; run calls the activity's b method
 * with the string "success".
 */
package unnamed;

import com.unionpay.uppay.PayActivity;

final class SuccessCallback implements Runnable {
   final PayInfoPanel owner;
   final PayActivity activity;

   SuccessCallback(PayInfoPanel panel, PayActivity act) {
      this.owner = panel;
      this.activity = act;
   }

   @Override
   public final void run() {
      this.activity.b("success");
   }
}
