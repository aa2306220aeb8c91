/*
 * Asks the engine to send a mobile verification code for the string in the TaskResult's data. It
 * then shows either an error or a dialog holding that same string, and starts a countdown on the
 * button passed as the TaskResult's extra.
 */
package unnamed;

import android.content.Context;

import com.unionpay.uppay.PayActivity;

public final class SmsCodeTask extends BaseTask {
	public SmsCodeTask(Context context) {
		super(context);
	}

	protected Object doInBackground(Object[] taskResults) {
		TaskResult taskResult = ((TaskResult[]) taskResults)[0];

		int code = businessData.engine.sendMobileVerifyCode((String) taskResult.getData());
		// -1 marks a failed send; any other code counts as success.
		if (code == -1)
			fillResponse(taskResult, true);

		return taskResult;
	}

  protected void onPostExecute(Object result)
  {
	TaskResult taskResult = (TaskResult)result;

	dismissLoadingDialog();
	if (taskResult.isFailed())
		showErrorDialog(taskResult);
	else
	{
		PayActivity payActivity = (PayActivity)this.context;
		PayDialog payDialog = new PayDialog(payActivity);
		payDialog.showTitledMessage((String)taskResult.getData());
		payDialog.setLeftClickListener(new DismissListener2(this, payDialog));

		// The caller must pass a CountdownButton as the extra, or this cast fails.
		CountdownButton countdownButton = (CountdownButton)taskResult.getExtra();
		countdownButton.startCountdown(Labels.countdownText);
	}
	super.onPostExecute(taskResult);
  }

  protected void onPreExecute()
  {
    showLoadingDialog(Labels.loading);
    super.onPreExecute();
  }
}
