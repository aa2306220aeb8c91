/*
 * Loads the credit, debit and prepaid bank lists from the engine into the shared business data,
 * then shows a new bank info page. The lists are fetched only while page 20006 is absent from the
 * page factory, so runs after that page exists keep the lists already stored.
 */
package unnamed;

import android.content.Context;

import com.unionpay.uppay.PayActivity;

import java.util.Arrays;

public final class BankListTask extends BaseTask {
	public BankListTask(Context context) {
		super(context);
	}
    
	protected Object doInBackground(Object[] taskResults)
	{
		String[] bankList;
		TaskResult taskResult = ((TaskResult[])taskResults)[0];
    
		PageFactory pageFactory = AppContext.getPayRequest(context).display;
		BankInfoView bankInfoView = (BankInfoView)pageFactory.getPage(20006);
		// The bank lists are only loaded while the bank page has not been created yet
		if (bankInfoView == null)
		{
			bankList = businessData.engine.getCreditCardBankList();
			// A null list leaves the previous value in place instead of clearing it.
			if (bankList != null)
				businessData.itemList = Arrays.asList(bankList);
			bankList =businessData.engine.getDebitCardBankList();
			if (bankList != null)
				businessData.rules = Arrays.asList(bankList);
			bankList = businessData.engine.getPrepaidCardBankList();
			if (bankList != null)
				businessData.errors = Arrays.asList(bankList);
		}
		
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
			PayActivity payActivity = (PayActivity)context; 
			// A fresh BankInfoView is built on each success and is not put into the page factory
			// here.
			BankInfoView bankInfoView = new BankInfoView(payActivity);
         
			payActivity.setContentView(bankInfoView);
		}
		super.onPostExecute(taskResult);
	}

	/**
	 * No loading dialog is shown here, though onPostExecute still calls dismissLoadingDialog.
	 */
	protected void onPreExecute()
	{ 
		super.onPreExecute();
	}
}
