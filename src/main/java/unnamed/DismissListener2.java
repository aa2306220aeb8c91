/*
 * Closes the dialog shown after an SMS code is sent; it keeps the task reference but on click only
 * dismisses the dialog.
 */
package unnamed;

import android.view.View;

final class DismissListener2
  implements View.OnClickListener
{
  final SmsCodeTask task;
  final PayDialog dialog;

  DismissListener2(SmsCodeTask smsCodeTask, PayDialog payDialog)
  {
    this.task = smsCodeTask;
    this.dialog = payDialog;
  }

  public final void onClick(View view)
  {
    this.dialog.dismiss();
  }
}
