/*
 * Validates the card page's phone number and SMS code when next is pressed. It then does one of
 * three things: explains the first failure in a dialog, simply refocuses an empty field, or stores
 * both values on the shared pay request and starts an SmsVerifyTask. The phone is checked before
 * the code, so each click reports at most one field.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

 final class NextClickListener implements View.OnClickListener {
     final CardPayView view;
 
    NextClickListener(CardPayView view) {
        this.view = view;
    }
 
    @Override
    public final void onClick(View v) {
        String message = null;
        EditText focusTarget = null;
        String phone = this.view.phoneField.getEditText().getText().toString().trim();
        String smsCode = this.view.pwdField.getEditText().getText().toString().trim();
        // An empty field sets only the focus target, so the user is taken to it without a dialog.
        // For example, a 5-digit phone gives errInvalidPhone, while an empty one just focuses the
        // phone field.
        if (phone.length() < 11) {
            if (phone.length() > 0)
                message = Labels.errInvalidPhone;
            focusTarget = this.view.phoneField.getEditText();
        } else if (smsCode.length() < 6) {
            if (smsCode.length() > 0)
                message = Labels.errInvalidSmsCode;
            focusTarget = this.view.pwdField.getEditText();
        }
 
        if (message != null) {
            PayDialog dialog = new PayDialog(this.view.context);
            dialog.showMessage(message);
            dialog.setLeftClickListener(new NextDialogCloseListener(this, dialog));
            dialog.setOnDismissListener(new NextDismissListener(this, focusTarget));
        } else if (focusTarget != null) {
            this.view.focusAndShowKeyboard(focusTarget);
        } else {
            // Reached only when both checks passed; the trimmed values are written to the merchant
            // record before the task starts.
            PayRequest request = AppContext.getPayRequest(this.view.context);
            request.merchant.setPhone(phone);
            request.merchant.setSmsCode(smsCode);
            TaskResult result = new TaskResult(new Boolean(true));
            new SmsVerifyTask(this.view.context).execute(new TaskResult[] {
                result
            });
        }
    }
}
