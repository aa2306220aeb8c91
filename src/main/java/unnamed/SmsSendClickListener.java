/*
 * Handles the send-code button on CardPayView. A trimmed phone of exactly 11 characters starts an
 * SmsCodeTask that also receives the button. Any other length opens a PayDialog whose dismissal
 * refocuses the phone field.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

 final class SmsSendClickListener implements View.OnClickListener {
     final CardPayView view;
 
    SmsSendClickListener(CardPayView view) {
        this.view = view;
    }
 
    @Override
    public final void onClick(View v) {
        String phone = this.view.phoneField.getEditText().getText().toString().trim();
        PayActivity activity = (PayActivity) this.view.getContext();
 
        // An empty phone shows errPhoneEmpty; any other wrong length, such as 10 characters, shows
        // errInvalidPhone.
        if (phone.length() != 11) {
            PayDialog dialog = new PayDialog(activity);
 
            if (phone.length() <= 0)
                dialog.showMessage(Labels.errPhoneEmpty);
            else
                dialog.showMessage(Labels.errInvalidPhone);
            dialog.setLeftClickListener(new SmsDialogCloseListener(this, dialog));
            dialog.setOnDismissListener(new SmsDismissListener(this));
        } else {
            TaskResult result = new TaskResult(phone, this.view.sendCodeButton);
            new SmsCodeTask(this.view.context).execute(new TaskResult[] {
                result
            });
        }
    }
}
