/*
 * Acts on the login-again dialog's OK button according to the controller's state, then closes the
 * dialog in every case.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.market.MarketActivity;
import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.user.LoginActivity;

class LoginPrizeOkListener implements View.OnClickListener
{
	final LoginPrizeController controller;
	
	LoginPrizeOkListener(LoginPrizeController controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		// State 0 opens login, 1 requests the prize, 5 shares, and 3 or 4 opens the market; state
		// 2 has no branch and only closes the dialog.
		if(controller.state == 0)
		{
			Intent intent = new Intent(controller.context, LoginActivity.class);
			intent.putExtra("isFromHome", 1);
			controller.context.startActivity(intent);
		} else if(controller.state == 1)
		{
			controller.requestPrizeForUser();
		} else if(controller.state == 5)
		{
			// The share text combines prizeBean's share tips, which only the initial request sets,
			// with text from the news detail screen.
			AppUtils.shareWithImage(
					controller.context,
					"抢红包",
					controller.prizeBean.weiboShareTips + " "
							+ NewsDetailActivity3.getShareText());
		} else if(controller.state == 3 || controller.state == 4)
		{
			Intent intent = new Intent(controller.context, MarketActivity.class);
			controller.context.startActivity(intent);
		}
		controller.loginAgainDialog.dismiss();
	}
	
}
