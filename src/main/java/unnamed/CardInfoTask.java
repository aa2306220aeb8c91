/*
 * Looks up a card number through the engine, stores the resulting card details in the shared
 * business data, then opens the page that fits the card type. doInBackground sends the number with
 * the merchant's phone number and SMS code. On success, readCardInfo collects the type, bank name
 * and logo, writing the logo to a private file. onPostExecute shows the password page for debit
 * and prepaid cards or the card info page for credit cards, clearing earlier secret input.
 * handleError sends the payment-limit code to showPage instead of the default handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.unionpay.uppay.PayActivity;

import java.io.FileOutputStream;

public final class CardInfoTask extends BaseTask
{
	public CardInfoTask(Context context)
	{
		super(context);
	}
	
	// Reads the card details from the engine and stores the bank logo in a private file
	private CardInfo readCardInfo(String cardNumber)	
	{
		String cardType = businessData.engine.getCardType();
		String bankName = businessData.engine.getBankName();
		byte[] bankLogo = businessData.engine.getBankLogo();
		
		String logoFileName = null;
		  if (bankLogo != null)
		  {
		    // The name joins characters 2 and 3 with the last four of the number: 6222021234567890
		    // gives "22" + "7890" + ".dat" = "227890.dat". A number shorter than four characters
		    // makes substring throw.
		    logoFileName = cardNumber.substring(2, 4) + cardNumber.substring(cardNumber.length() - 4) + ".dat";
		    FileOutputStream outputStream = null;
		    try
		    {
		      outputStream = this.context.openFileOutput(logoFileName, Context.MODE_PRIVATE);
		      outputStream.write(bankLogo);
		    }
		    catch (Exception exception)
		    {
		      // A failed write is only logged; the file name is still returned, so the card info
		      // can name a file that was never written.
		      exception.printStackTrace();
		    }
		    finally
		    {
		      if (outputStream != null)
		      {
		        try
		        {
		          outputStream.close();
		        }
		        catch (Exception exception)
		        {
		          exception.printStackTrace();
		        }
		      }
		    }
		  }

		return new CardInfo(0, bankName, cardNumber, cardType, logoFileName, null);
	}

	@Override
	protected void handleError(TaskResult taskResult)
	{
		PageFactory pageFactory = AppContext.getPayRequest(this.context).display;
		// Only the payment-limit code turns into a page change; every other error goes to the base
		// handling.
		if (taskResult.getCode() == PayOperation.OPERATION_PAYAMOUNT_LIMITED.code)
			showPage(pageFactory);
		else
			super.handleError(taskResult);
	}

	protected Object doInBackground(Object[] taskResults)
	{
		TaskResult taskResult = ((TaskResult[])taskResults)[0];
		String cardNumber = (String)taskResult.getData();
		
		int code = businessData.engine.requestCardInfo(cardNumber, businessData.merchant.getPhoneNumber(), businessData.merchant.getSmsCode());
		
		// -1 marks a failed request; any other code counts as success.
		if (code == -1)
			fillResponse(taskResult, true);
		else
		{
			CardInfo cardInfo = readCardInfo(cardNumber);
			// readCardInfo always builds a new object, so this check always passes and
			// secondaryConfig is replaced.
			if (cardInfo != null)
				businessData.secondaryConfig = cardInfo;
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
			PayActivity payActivity = (PayActivity)this.context;
			PageFactory pageFactory = AppContext.getPayRequest(this.context).display;
			View pageView = null;		
			String cardType = businessData.secondaryConfig.getCardType();
			  
			 if (("DebitCard".equalsIgnoreCase(cardType)) || ("PrepaidCard".equalsIgnoreCase(cardType)))
			 {
				 PwdPayView pwdPayView = (PwdPayView)pageFactory.getPage(20001);
			     if (pwdPayView == null)
			     {
			       pwdPayView = new PwdPayView(payActivity);
			       pageFactory.putPage(20001, pwdPayView);
			     }
			     // The page is reused, so reset and re-enabling input clear what an earlier visit
			     // left, and the stored password and ID number are dropped to match.
			     pwdPayView.reset();
			     pwdPayView.setInputEnabled(true);
			     pageView = pwdPayView;
			     businessData.merchant.setPassword(null);
			     businessData.merchant.setIdNumber(null);
			 }
			 else if ("CreditCard".equalsIgnoreCase(cardType))
			 {
				 CardInfoView cardInfoView = (CardInfoView)pageFactory.getPage(20007);
				 if (cardInfoView == null)
				 {
					 cardInfoView = new CardInfoView(payActivity);
					 pageFactory.putPage(20007, cardInfoView);
				 }
			     // Stored CVN2 is dropped along with the cleared inputs, so a reused page does not
			     // carry an old value.
			     cardInfoView.refresh();
			     pageView = cardInfoView;
			     cardInfoView.clearInputs();
			     businessData.merchant.setCvn2(null);
			 }
			 
			 // Another card type has no page, and the current page stays.
			 if (pageView != null)
				 payActivity.setContentView(pageView);
		}
		
		super.onPostExecute(taskResult);
	}

	protected void onPreExecute()
	{
		showLoadingDialog(Labels.loading);
		super.onPreExecute();
	}
}
