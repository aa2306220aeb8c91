/*
 * Handles next on the password page. Fewer than six entries clears the input and either reopens
 * the keypad or reports the incomplete password. Six entries are decrypted one by one into a PIN
 * string. That PIN then goes either to a BalanceTask or, in quick-pay mode, onto the merchant
 * record before a PurchaseTask starts.
 */
package unnamed;

import android.view.View;

import com.unionpay.uppay.PayActivity;

final class PwdNextClickListener implements View.OnClickListener {
    final PwdPayView view;

    PwdNextClickListener(PwdPayView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        PayActivity activity = (PayActivity) this.view.getContext();
        int len = this.view.pwdDigits.size();
        // A partial entry of 1 to 5 gets a dialog; zero entries just reopens the keypad. Either
        // way the input is reset.
        if (len < 6) {
            PayDialog dialog = new PayDialog(activity);

            if (len <= 0) {
                this.view.showKeyboard();
            } else {
                dialog.showMessage(Labels.errPwdIncomplete);
                dialog.setLeftClickListener(new PwdDialogCloseListener(this, dialog));
            }
            this.view.resetPwdInput();
        } else {
            // Each stored keypad entry is decrypted by its position
            StringBuffer pwdValue = new StringBuffer();
            // All six entries must be read before resetPwdInput below, because it clears
            // pwdDigits.
            for (int i = 0; i < 6; i++) {
                String digit = this.view.payRequest.engine.decryptPwd(i, (String) this.view.pwdDigits.get(i));
                pwdValue.append(digit);
            }
            this.view.resetPwdInput();
            TaskResult taskRes = new TaskResult(pwdValue.toString());
            // quickPay is set by PwdPayView.setQuickPay; when false, the PIN travels inside the
            // task argument instead of on the merchant record.
            if (!this.view.quickPay) {
                new BalanceTask(activity).execute(new TaskResult[] {
                		taskRes
                });
            } else {
                AppContext.getPayRequest(this.view.getContext()).merchant.setPassword(pwdValue.toString());

                TaskResult result = new TaskResult();
                new PurchaseTask(activity).execute(new TaskResult[] {
                    result
                });
            }
        }
    }
}
