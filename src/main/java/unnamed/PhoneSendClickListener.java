/*
 * Handles the send-code button on PaymentInfoView. A trimmed phone of exactly 11 characters starts
 * an SmsCodeTask that also receives the panel's send button. Otherwise a PayDialog is built whose
 * dismissal refocuses the phone field.
 */
package unnamed;

import android.view.View;

 final class PhoneSendClickListener implements View.OnClickListener {
     final PaymentInfoView panel;
 
    PhoneSendClickListener(PaymentInfoView panel) {
        this.panel = panel;
    }
 
    @Override
    public final void onClick(View v) {
        String phone = this.panel.phoneInput.getEditText().getText().toString().trim();
        if (phone.length() != 11) {
            PayDialog dialog = new PayDialog(this.panel.context);
 
            // An empty phone is focused directly and the dialog gets no message; any other wrong
            // length shows errInvalidPhone.
            if (phone.length() <= 0)
                this.panel.focusAndShowKeyboard(this.panel.phoneInput.getEditText());
            else
                dialog.showMessage(Labels.errInvalidPhone);
            dialog.setLeftClickListener(new SendDialogCloseListener(this, dialog));
            dialog.setOnDismissListener(new SendDismissListener(this));
        } else {
            TaskResult result = new TaskResult(phone, this.panel.sendCodeButton);
             new SmsCodeTask(this.panel.getContext()).execute(new TaskResult[] {
                 result
            });
        }
    }
}
