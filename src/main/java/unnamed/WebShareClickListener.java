/*
 * Routes taps in the web share dialog to WebShareDialog's share methods, then closes the share
 * dialog. The WeChat and QQ choices first show the loading dialog, while more and cancel do not,
 * and cancel only closes.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;

class WebShareClickListener implements View.OnClickListener {
	WebShareClickListener(WebShareDialog dialog) {
		this.dialog = dialog;
	}

	final WebShareDialog dialog;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_wx_friend_view:
			dialog.loadingDialog.show();
			dialog.shareWebToWxFriend();
			dialog.dialog.dismiss();
			break;
		case R.id.share_wx_friend_circle_view:
			dialog.loadingDialog.show();
			dialog.shareWebToWxTimeline();
			dialog.dialog.dismiss();
			break;
		case R.id.share_qq_view:
			dialog.loadingDialog.show();
			dialog.shareToQq();
			dialog.dialog.dismiss();
			break;
		case R.id.share_more_view:
			dialog.shareMore();
			dialog.dialog.dismiss();
			break;
		case R.id.cancel_btn:
			dialog.dialog.dismiss();
			break;
		default:
			break;
		}
	}
}
