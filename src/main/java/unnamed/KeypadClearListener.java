/*
 * Click handler that empties the password keypad by calling PwdPayView.clearInput().
 */
package unnamed;

import android.view.View;

final class KeypadClearListener implements View.OnClickListener {
    final PwdPayView keypadView;

    KeypadClearListener(PwdPayView keypadView) {
        this.keypadView = keypadView;
    }

    public final void onClick(View view) {
        keypadView.clearInput();
    }
}
