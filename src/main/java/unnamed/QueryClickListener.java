/*
 * Before starting a BankListTask with an empty TaskResult, hides the soft keyboard for whichever
 * of PaymentInfoView's card number, phone or optional cvv inputs has focus.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.unionpay.uppay.PayActivity;

final class QueryClickListener implements View.OnClickListener {
    final PaymentInfoView panel;

    QueryClickListener(PaymentInfoView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) ((PayActivity) this.panel.getContext())
                .getSystemService("input_method");
        // Only the first focused input in this order is handled; if none has focus, no hide call
        // is made.
        if (this.panel.cardNumberInput.getEditText().isFocused())
            imm.hideSoftInputFromWindow(this.panel.cardNumberInput.getEditText().getWindowToken(), 0);
        else if (this.panel.phoneInput.getEditText().isFocused())
            imm.hideSoftInputFromWindow(this.panel.phoneInput.getEditText().getWindowToken(), 0);
        else if ((this.panel.cvvInput != null) && (this.panel.cvvInput.getEditText().isFocused()))
            imm.hideSoftInputFromWindow(this.panel.cvvInput.getEditText().getWindowToken(), 0);
        TaskResult result = new TaskResult();
        new BankListTask(this.panel.context).execute(new TaskResult[] {
                result
        });
    }
}
