/*
 * Routes taps in the media share dialog to the matching share method of its MediaShareDialog, then
 * closes the share dialog. The WeChat branches choose image or text sharing by whether imagePath
 * holds a usable value. Cancel only closes the dialog.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;

class MediaShareClickListener implements View.OnClickListener {
	MediaShareClickListener(MediaShareDialog dialog) {
		this.dialog = dialog;
	}

	final MediaShareDialog dialog;

	@Override
	public void onClick(View view) {
		Logger.debug("-----a------", "1111");
		switch (view.getId()) {
		case R.id.share_wx_friend_view: // 微信好友
			dialog.loadingDialog.show();
			// An empty string or the literal text "null" counts as no image, so text is shared
			// instead.
			if (dialog.imagePath != null && !dialog.imagePath.equals("")
					&& !dialog.imagePath.equals("null"))
				dialog.shareImageToWxFriend();
			else
				dialog.shareTextToWxFriend();
			dialog.dialog.dismiss();
			break;
		case R.id.share_wx_friend_circle_view: // 微信朋友圈
			dialog.loadingDialog.show();
			if (dialog.imagePath != null && !dialog.imagePath.equals("")
					&& !dialog.imagePath.equals("null"))
				dialog.shareImageToWxTimeline();
			else
				dialog.shareTextToWxTimeline();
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
		}

	}
}
