/*
 * Checks CardInfoView's two fields when confirm is tapped, then shows an error, focuses a field,
 * or stores the values and starts a PurchaseTask. A code shorter than three characters shows
 * shortCodeError; an empty code shows nothing and only focuses that field. An expiry whose first
 * two digits fall outside 01 to 12 shows expiryError. Each error appears in a PayDialog, which
 * DismissClickListener closes and whose RefocusOnDismissListener refocuses focusField when one is
 * set.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.unionpay.uppay.PayActivity;

final class ConfirmClickListener2 implements View.OnClickListener {
	final CardInfoView cardInfoView;

	ConfirmClickListener2(CardInfoView paramCardInfoView) {
		cardInfoView = paramCardInfoView;
	}

	public final void onClick(View paramView) {
		String errorMessage;
		EditText focusField;
		String carNum = cardInfoView.cardNumberInput.getEditText()
				.getText().toString().trim();
		String expire = cardInfoView.expiryInput.getEditText().getText()
				.toString().trim();
		PayActivity localPayActivity = (PayActivity) cardInfoView
				.getContext();
		boolean bool = false;
		if (carNum.length() < 3) {
			// An empty code leaves errorMessage null while focusField is set, so the else-if
			// branch below focuses the field.
			errorMessage = carNum.length() > 0 ? Labels.shortCodeError : null;
			focusField = cardInfoView.cardNumberInput.getEditText();
		} else {
			// the expiry starts with a month between 01 and 12
			if (expire.length() >= 4) {
				// For example, "1325" parses month 13 and fails, while "0926" parses 9 and passes.
				int i = Integer.parseInt(expire.substring(0, 2));
				if ((i > 0) && (i <= 12))
					bool = true;
			}
			if ((!bool) && (expire.length() > 0)) {
				errorMessage = Labels.expiryError;
				focusField = null;
			} else {
				errorMessage = null;
				focusField = null;
			}
		}
		if (errorMessage != null) {
			PayDialog localPayDialog = new PayDialog(localPayActivity);
			localPayDialog.showMessage(errorMessage);
			localPayDialog.setLeftClickListener(new DismissClickListener(this,
					localPayDialog));
			localPayDialog
					.setOnDismissListener(new RefocusOnDismissListener(this,
							focusField));
		} else if (focusField != null) {
			cardInfoView.focusAndShowKeyboard(focusField);
		} else {
			PayRequest localPayRequest = AppContext.getInstance(
					cardInfoView.getContext());
			localPayRequest.merchant.setCardNumber(carNum);
			localPayRequest.merchant.setExpiry(expire);
			new PurchaseTask(localPayActivity).execute(new TaskResult[] { new TaskResult() });
			cardInfoView.clearInputs();
		}
	}
}
