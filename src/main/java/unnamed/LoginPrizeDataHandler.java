/*
 * Receives request replies on the controller's thread and turns them into controller state and
 * dialogs. What 0 is the per-user prize reply and what 10 is the initial activity reply; all other
 * codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.LoginPrizeBean;

class LoginPrizeDataHandler extends Handler
{
	final LoginPrizeController controller;
	
	LoginPrizeDataHandler(LoginPrizeController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			controller.loadingDialog.dismiss();
			final LoginPrizeBean bean = (LoginPrizeBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
				break;
			} else {
				// Server codes map to states: -2004 to 3, 1001 to 2, -2005 to 4 and -2006 to 1.
				// Codes -2001 and -2003 only show a toast and stop. Any other code keeps the
				// previous state but still stores the bean and refreshes the dialog.
				if(bean.code == -2001)
				{
					BaseApp.showToast(bean.message);
					break;
				} else if(bean.code == -2004)
				{
					controller.state = 3;
				} else if(bean.code == 1001)
				{
					controller.state = 2;
				} else if(bean.code == -2005)
				{
					controller.state = 4;
				} else if(bean.code == -2006)
				{
					controller.state = 1;
				} else if(bean.code == -2003)
				{
					BaseApp.showToast(bean.message);
					break;
				}
				controller.resultBean = bean;
			}
			controller.createLoginAgainDialog();
			controller.refreshPrizeState();
			break;
		}
		case 10: {
			controller.loadingDialog.dismiss();
			final LoginPrizeBean bean = (LoginPrizeBean) msg.obj;
			if (bean == null) {
				BaseApp.showToast(R.string.net_exc);
			} else {
				// Only code -2001 stores the activity texts and shows the prompt; any other reply,
				// -2003 included, just closes the loading dialog.
				if(bean.code != -2003)
				{
					if(bean.code == -2001)
					{
						controller.prizeBean = bean;
						controller.createLoginAgainDialog();
						controller.showLoginAgainPrompt();
					}
				}
			}
			break;
		}
		default: {
			break;
		}
		}
	}
}
