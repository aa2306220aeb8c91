/*
 * Drives the login-prize flow as a small state machine held in state, whose values are listed on
 * that field. Construction immediately sends a background request; its reply (what 10) comes back
 * through LoginPrizeDataHandler. A per-user request (what 0) sets state and resultBean from the
 * server code. Both replies build the login-again dialog once, whose setup stores titleText,
 * messageText and okButton here, and then rewrite those views for the current state. State 2
 * switches to the animated prize dialog instead, and the OK listener reads state to decide what
 * its button does.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarenix.weather.R;
import com.drarenix.weather.bean.LoginPrizeBean;
import com.drarenix.weather.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginPrizeController {
	
	//状态：0 未登录 1 今日首次登录 2 可抢红包 3 很遗憾 4 已抢过 5 恭喜中奖
	int state = 0;
	/**
	 * Shown before each request and dismissed by the data handler when the reply arrives.
	 */
	LoadingDialog loadingDialog;
	Context context;
	/**
	 * Activity texts from the initial request; assigned only when that reply's code is -2001, so
	 * this may stay null.
	 */
	LoginPrizeBean prizeBean;
	/**
	 * Reply to the per-user request; its message is the text shown in states 3 to 5.
	 */
	LoginPrizeBean resultBean;
	Dialog loginAgainDialog;
	Dialog getPrizeDialog;
	/**
	 * These three views are assigned by LoginAgainDialogSetup when the dialog is built, so they
	 * are null until createLoginAgainDialog has run.
	 */
	TextView titleText;
	TextView messageText;
	Button okButton;
	/**
	 * Created together with the controller, so it is bound to the constructing thread's looper;
	 * the request threads post their replies here.
	 */
	Handler handler = new LoginPrizeDataHandler(LoginPrizeController.this);

	/**
	 * The context must be an Activity, because the dialog builders cast it to read the screen
	 * width. The request can start at once because field initializers, including handler and both
	 * listeners, run before this body.
	 */
	public LoginPrizeController(Context context, int aState)
	{
		this.context = context;
		this.state = aState;
		loadingDialog = new LoadingDialog(context);
		requestLoginPrize();
	}

	/**
	 * Built once and shared by the OK button of the dialog; the cancel listener below is shared
	 * the same way.
	 */
	View.OnClickListener okClickListener = new LoginPrizeOkListener(LoginPrizeController.this);

	View.OnClickListener cancelClickListener = new LoginPrizeCancelListener(LoginPrizeController.this);
	
	/**
	 * Builds and shows the prize dialog at most once; later calls do nothing while the field is
	 * non-null. The window is the screen width minus 36 pixels (e.g. 1080 becomes 1044) over a
	 * transparent background, so only the layout's own content is visible.
	 */
	public void showGetPrizeDialog()
	{
		if(getPrizeDialog == null){
			state = 5;
			DialogListener dialogSetup = new GetPrizeDialogSetup(LoginPrizeController.this);
			
			getPrizeDialog = AppUtils.createDialog(context, R.layout.get_prize_dialog, dialogSetup);
			Activity activity = (Activity)context;
			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			int heigth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			getPrizeDialog.getWindow().setLayout(width-36, heigth);
			getPrizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			getPrizeDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			getPrizeDialog.setCanceledOnTouchOutside(true);
			getPrizeDialog.show();
		}
	}
	
	/**
	 * Does nothing when no user is logged in. Otherwise it sends the user's mobile as a single
	 * name/value pair, and the reply arrives as what 0.
	 */
	public void requestPrizeForUser() {
		UserBean uBean = UserBean.getLoginUser();
		if (uBean != null) {
			loadingDialog.show();
			ArrayList<HashMap<String, String>> nvpList = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("name", "mobile");
			param.put("value", uBean.mobile);
			nvpList.add(param);
			JsonRequestThread thread = new JsonRequestThread(
					context, LoginPrizeBean.class,
					"http://203.0.113.1:8030/wxxm/logingift.json",
					nvpList, handler, 0);
			thread.start();
		}
	}

	/**
	 * Sends no parameters; the reply arrives as what 10 and is used only for the activity texts.
	 */
	public void requestLoginPrize() {
		loadingDialog.show();
		final JsonRequestThread pThread = new JsonRequestThread(context,
				LoginPrizeBean.class, "http://203.0.113.1:8030/wxxm/logingift.json", handler,
				10);
		pThread.start();
	}
	
	/**
	 * Builds the dialog without showing it; it is shown later by refreshPrizeState or
	 * showLoginAgainPrompt. Touching outside does not cancel it, so only its buttons close it.
	 */
	public void createLoginAgainDialog()
	{
		if(loginAgainDialog == null)
		{
			DialogListener dialogSetup = new LoginAgainDialogSetup(LoginPrizeController.this);
			
			loginAgainDialog = AppUtils.createDialog(context, R.layout.login_again_dialog_view, dialogSetup);
			Activity activity = (Activity)context;
			int width = activity.getWindowManager().getDefaultDisplay().getWidth();
			int heigth = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
			loginAgainDialog.getWindow().setLayout(width-36, heigth);
			loginAgainDialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
			loginAgainDialog.setCanceledOnTouchOutside(false);
			
		}
	}
	
	/**
	 * Needs prizeBean and the dialog views to be set; the data handler calls this only right after
	 * storing prizeBean and building the dialog. A logged-out user gets the login texts, a
	 * logged-in one the first-login offer.
	 */
	public void showLoginAgainPrompt()
	{
		if(loginAgainDialog != null)
		{
			UserBean uBean = UserBean.getLoginUser();
			if(uBean == null)
			{
				titleText.setText(prizeBean.activeTitle);
				messageText.setText(prizeBean.noLoginTips);
				okButton.setText("登录");
			} else {
				titleText.setText(prizeBean.activeTitle);
				messageText.setText(prizeBean.firstLoginTips);
				okButton.setText("确定");
			}
			loginAgainDialog.show();
		}
	}
	
	/**
	 * Maps state to dialog texts and shows the dialog; nothing happens until the dialog exists.
	 * States 0 and 1 fall back to built-in messages when prizeBean is null, but in that case the
	 * title keeps its previous text. States 3 to 5 read resultBean.message, so they need a
	 * per-user reply first.
	 */
	public void refreshPrizeState()
	{
		if(loginAgainDialog != null)
		{
			if(state == 0)
			{
				if(prizeBean != null)
				{
					titleText.setText(prizeBean.activeTitle);
					messageText.setText(prizeBean.noLoginTips);
				} else {
					messageText.setText("啊哦！您还没登录啊，先登录再来抢红包吧！");
				}
				okButton.setText("登录");
				loginAgainDialog.show();
			} else if(state == 1)
			{
				if(prizeBean != null)
				{
					titleText.setText(prizeBean.activeTitle);
					messageText.setText(prizeBean.firstLoginTips);
				} else {
					messageText.setText("您今日首次登录客户端，获得了一个抢红包的机会，抢到即可获得意外惊喜，是否参与？");
				}
				okButton.setText("确定");
				loginAgainDialog.show();
			} else if(state == 2)
			{
				// State 2 opens the prize dialog instead of the login-again dialog.
				showGetPrizeDialog();
			} else if(state == 3)
			{
				titleText.setText("很遗憾");
				messageText.setText(resultBean.message);
				okButton.setText("查看更多");
				loginAgainDialog.show();
			} else if(state == 4)
			{
				titleText.setText("已抢过");
				messageText.setText(resultBean.message);
				okButton.setText("查看更多");
				loginAgainDialog.show();
			} else if(state == 5)
			{
				titleText.setText("恭喜您");
				messageText.setText(resultBean.message);
				okButton.setText("分享");
				loginAgainDialog.show();
			}
		}
	}
}
