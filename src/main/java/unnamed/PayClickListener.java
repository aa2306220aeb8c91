/*
 * Validates PaymentInfoView's card number, phone, optional cvv and agreement box when pay is
 * pressed. The checks run in that order and stop at the first failure. A failure either opens a
 * PayDialog whose dismissal refocuses the bad field, or, for an empty field, just focuses it. When
 * all checks pass it stores the phone (and the cvv value as the SMS code) on the pay request and
 * starts CardInfoTask with the card number.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class PayClickListener implements View.OnClickListener {
    final PaymentInfoView panel;

    PayClickListener(PaymentInfoView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        String message = null;
        EditText focusTarget = null;
        // Spaces are stripped first, so a number typed in four-digit groups, such as 16 digits
        // plus 3 spaces, counts as 16 characters.
        String cardNumber = this.panel.cardNumberInput.getEditText().getText().toString()
                .replace(" ", "");
        String phone = this.panel.phoneInput.getEditText().getText().toString();
        String cvv = null;
        // cvvInput may be absent; cvv then stays null and its check below is skipped.
        if (this.panel.cvvInput != null)
            cvv = this.panel.cvvInput.getEditText().getText().toString();
        // Fields are checked in order; the first invalid one sets the message and the field to focus
        if ((cardNumber.length() > 19) || (cardNumber.length() < 13) || (!PaymentInfoView.isValidLuhn(cardNumber))) {
            if (cardNumber.length() > 0)
                message = Labels.errInvalidCard;
            focusTarget = this.panel.cardNumberInput.getEditText();
        } else if (!PaymentInfoView.isValidPhone(phone)) {
            if (phone.length() > 0)
                message = Labels.errInvalidPhone;
            focusTarget = this.panel.phoneInput.getEditText();
        } else if ((cvv != null) && (cvv.length() < 6)) {
            if (cvv.length() > 0)
                message = Labels.errInvalidSmsCode;
            focusTarget = this.panel.cvvInput.getEditText();
        } else if (!this.panel.agreementBox.isChecked()) {
            message = Labels.errAgreement;
        }

        if (message != null) {
            PayDialog dialog = new PayDialog(this.panel.context);

            dialog.showMessage(message);
            dialog.setLeftClickListener(new DialogCloseListener(this, dialog));
            dialog.setOnDismissListener(new FieldRefocusOnDismiss(this, focusTarget));
        } else if (focusTarget != null) {
            this.panel.focusAndShowKeyboard(focusTarget);
        } else {
            // The phone saved here is not trimmed, although isValidPhone checked it above.
            if (this.panel.cvvInput != null)
                this.panel.payRequest.merchant.setSmsCode(this.panel.cvvInput.getEditText().getText().toString());
            this.panel.payRequest.merchant.setPhone(this.panel.phoneInput.getEditText().getText().toString());
            TaskResult result = new TaskResult(cardNumber);
            new CardInfoTask(this.panel.context).execute(new TaskResult[] {
                result
            });
        }
    }
}
