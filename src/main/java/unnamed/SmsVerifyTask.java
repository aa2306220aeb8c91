/*
 * Checks the merchant's stored SMS code against the phone number through the engine. On success it
 * opens the password page for debit or prepaid cards or the card info page for credit cards,
 * reusing pages 20001 and 20007 from the shared page store.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public final class SmsVerifyTask extends BaseTask
{
	public SmsVerifyTask(Context context) {
		super(context);
	}

	protected Object doInBackground(Object[] taskResults) {
		TaskResult taskResult = ((TaskResult[]) taskResults)[0];

		int code = businessData.engine.verifySmsCode(businessData.merchant.getPhoneNumber(), businessData.merchant.getSmsCode());
		if (code == -1)
			fillResponse(taskResult, true);

		return taskResult;
	}

	protected void onPostExecute(Object result) {
		TaskResult taskResult = (TaskResult) result;

		dismissLoadingDialog();
		if (taskResult.isFailed())
			showErrorDialog(taskResult);
		else {
			// secondaryConfig is read here, so it must be set before this task runs, as
			// CardInfoTask does; other card types leave the current page.
			String cardType = businessData.secondaryConfig.getCardType();
			View page = null;

			if (("DebitCard".equalsIgnoreCase(cardType))
					|| ("PrepaidCard".equalsIgnoreCase(cardType))) {
				PwdPayView pwdPayView = (PwdPayView) businessData.display
						.getPage(20001);

				if (pwdPayView == null) {
					pwdPayView = new PwdPayView(this.context);
					businessData.display.putPage(20001, pwdPayView);
				}
				// Unlike CardInfoTask, this path leaves the stored password, ID number and CVN2 as
				// they are.
				pwdPayView.reset();
				pwdPayView.setInputEnabled(true);
				page = pwdPayView;
			} else if ("CreditCard".equalsIgnoreCase(cardType)) {
				CardInfoView cardInfoView = (CardInfoView) businessData.display.getPage(20007);

				if (cardInfoView == null) {
					cardInfoView = new CardInfoView(this.context);
					businessData.display.putPage(20007, cardInfoView);
				}
				cardInfoView.refresh();
				page = cardInfoView;
			}

			if (page != null)
				((Activity) this.context).setContentView(page);
		}
	}

	protected void onPreExecute() {
		showLoadingDialog(Labels.loading);
		super.onPreExecute();
	}
}
