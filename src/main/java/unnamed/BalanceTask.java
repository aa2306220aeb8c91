/*
 * Runs a balance enquiry in the background through the shared engine and reports the outcome on
 * the UI thread. onPreExecute shows a loading dialog. doInBackground powers the engine on, queries
 * with the string from the TaskResult and powers it down. onPostExecute then shows either an error
 * or a dialog whose left button leads to the card list.
 */
package unnamed;

import android.content.Context;

public final class BalanceTask extends BaseTask
{
	
	public BalanceTask(Context context)
	{
		super(context);
	}
	
	@Override
	protected Object doInBackground(Object[] taskResults)
	{
		TaskResult taskResult = ((TaskResult[])taskResults)[0];
		
		if (!businessData.engine.powerOn()) //上电失败
		{
			fillResponse(taskResult, false);
			taskResult.setMessage(Labels.powerOnFailed);
		}
		else
		{
			// The caller must put a String in the TaskResult's data; it is passed to the enquiry
			// as the third argument.
			String pinpad = (String)taskResult.getData();
						
			boolean isBalanceEnquirySucceed = 
				businessData.engine.balanceEnquiry(
						businessData.info.getOrderInfo(), businessData.secondaryConfig.getCardNumber(), pinpad, 
						AppContext.getSessionInfo(), businessData.route);
			if (!isBalanceEnquirySucceed)
			{
				fillResponse(taskResult, true);
			}
			
			// Power-down runs whether or not the enquiry succeeded, but not when power-on failed.
			businessData.engine.powerDown();
		}
		
		return taskResult;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		TaskResult taskResult = (TaskResult)result;
		
		dismissLoadingDialog();
		
		if (taskResult.isFailed())
		{
			showErrorDialog(taskResult);
		}
		else
		{
			PayRequest payRequest = AppContext.getPayRequest(context);
			PayDialog payDialog = new PayDialog(context);
			payDialog.showInlineMessage(payRequest.route.getDisplayText());
			payDialog.setLeftClickListener(new BalanceDialogListener(this, payDialog));
		}
		
		super.onPostExecute(taskResult);		
	}

	@Override
	protected void onPreExecute()
	{
		showLoadingDialog(Labels.loading);
		super.onPreExecute();
	}
}
