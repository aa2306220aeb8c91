/*
 * Handles every key of the password keypad, using the clicked view's id as the key code: 10
 * submits, 20 deletes the last digit, and any other id is a digit value. This listener stores
 * digits in keypadView.pwdDigits only in encrypted form, while the edit text shows one star per
 * digit, or a grey hint when empty.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

final class KeypadInputListener implements View.OnClickListener {
    final PwdPayView keypadView;

    KeypadInputListener(PwdPayView keypadView) {
        this.keypadView = keypadView;
    }

    public final void onClick(View view) {
        int digitVal = view.getId();
        int count = keypadView.pwdDigits.size();

        if (digitVal == 10) {
            PwdPayView.submitPassword(keypadView);
        } else if (digitVal == 20) {
            if (count > 0) {
                keypadView.pwdDigits.remove(count - 1);
                String text = keypadView.pwdField.getEditText().getText().toString();
                // The field holds exactly count stars here, so cutting to count - 1 characters
                // drops one star.
                text = text.substring(0, count - 1);
                keypadView.pwdField.getEditText().setText(text);
                keypadView.pwdField.getEditText().setSelection(text.length());
                keypadView.pwdField.getEditText().setTextColor(Color.rgb(0, 0, 0));
            }
            if (keypadView.pwdDigits.size() == 0) {
                keypadView.pwdField.getEditText().setText(Labels.pwdHint);
                keypadView.pwdField.getEditText().setSelection(Labels.pwdHint.length());
                keypadView.pwdField.getEditText().setTextColor(Color.rgb(121, 121, 121));
            }
        } else if (count >= 6) {
            PwdPayView.submitPassword(keypadView);
        } else {
            String encryptedDigit = keypadView.payRequest.encryptor.encryptPwdOnce(count, digitVal);
            keypadView.pwdDigits.add(encryptedDigit);
            String displayText;
            // The first digit replaces the hint text rather than being appended to it.
            if (count == 0) {
                displayText = "*";
            } else {
                displayText = keypadView.pwdField.getEditText().getText().toString() + "*";
            }
            keypadView.pwdField.getEditText().setText(displayText);
            keypadView.pwdField.getEditText().setSelection(displayText.length());
            keypadView.pwdField.getEditText().setTextColor(Color.rgb(0, 0, 0));
        }
    }
}
