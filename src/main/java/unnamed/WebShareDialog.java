/*
 * Shares a web page, described by title, description, image URL and target URL, to WeChat chats,
 * the WeChat timeline, QQ or the generic share route. The constructor shows the dialog at once.
 * WebShareViewBinder wires the option views to WebShareClickListener, and that listener calls the
 * share methods here. Those methods dismiss the loading dialog on their normal and early-return
 * paths.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WebShareDialog {
	Dialog dialog;
	LoadingDialog loadingDialog;
	String title, description, imageUrl, targetUrl;
	Activity activity;

	IWXAPI wxApi;
	View wxFriendView, wxCircleView, qqView, moreView;
	Button cancelButton;
	View.OnClickListener clickListener = new WebShareClickListener(this);

	public WebShareDialog(Activity activity, String title, String description,
			String imageUrl, String targetUrl) {
		this.title = title;
		this.description = description;
		this.imageUrl = imageUrl;
		this.targetUrl = targetUrl;
		this.activity = activity;
		showDialog();
	}

	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Uses QqShareHelper.shareToQq, so targetUrl is sent as given rather than pulled from the
	 * description.
	 */
	final void shareToQq() {
		QqShareHelper.shareToQq(activity, title, imageUrl, targetUrl,
				description, "无线厦门");
		loadingDialog.dismiss();
	}

	public void showDialog() {
		if (dialog == null) {
			loadingDialog = new LoadingDialog(activity);
			DialogListener listener = new WebShareViewBinder(this);
			dialog = AppUtils.createDialog(activity, R.layout.share_avtivity,
					listener);
			// Same sizing as the media dialog: screen width minus 36 pixels, with the height
			// wrapping its content.
			dialog.getWindow().setLayout(
					activity.getWindowManager().getDefaultDisplay().getWidth() - 36,
					-2);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		dialog.show();
	}

	/**
	 * Returns null until one of the WeChat share methods has run.
	 */
	public IWXAPI getWxApi() {
		return wxApi;
	}

	public void shareWebToWxFriend() {
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (!wxApi.isWXAppInstalled()) {
			BaseApp.showToast("您未安装微信软件");
			loadingDialog.dismiss();
			return;
		}
		// The message wraps a web page object pointing at targetUrl, so the shared item is a link.
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = targetUrl;
		WXMediaMessage msg = new WXMediaMessage(webPage);
		msg.title = title;
		msg.description = description;

		// The thumbnail is looked up in the image cache by imageUrl itself, not by a hashed file
		// path, and scaled to 110 by 110 when present.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(imageUrl);
		if (bitmap != null) {
			bitmap = BitmapLoader.scaleBitmap(bitmap, 110, 110);
			msg.thumbData = Util.bmpToByteArray(bitmap, true);
			Logger.verbose("thumbBmp", "thumbBmp");
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		loadingDialog.dismiss();
	}

	/**
	 * Same as shareWebToWxFriend apart from the version check, the WXSceneTimeline scene and the
	 * "webpage" transaction prefix.
	 */
	public void shareWebToWxTimeline() {
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (!wxApi.isWXAppInstalled()) {
			BaseApp.showToast("您未安装微信软件");
			loadingDialog.dismiss();
			return;
		}
		// minimum WeChat API level that supports sharing to the timeline
		if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			BaseApp.showDialog("您当前的微信版本不支持分享到朋友圈");
			loadingDialog.dismiss();
			return;
		}
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = targetUrl;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webPage;
		msg.title = title;
		msg.description = description;

		Bitmap bitmap = ImageCache.getInstance().getBitmap(imageUrl);
		if (bitmap != null) {
			bitmap = BitmapLoader.scaleBitmap(bitmap, 110, 110);
			msg.thumbData = Util.bmpToByteArray(bitmap, true);
			Logger.verbose("thumbBmp", "thumbBmp");
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		loadingDialog.dismiss();
	}

	/**
	 * Falls back to AppUtils.shareWithImage when imageUrl is null, empty or the text "null".
	 */
	public void shareMore() {
		if (imageUrl != null && !imageUrl.equals("")
				&& !imageUrl.equals("null"))
			AppUtils.shareWithUrl(activity, title, description, imageUrl);
		else
			AppUtils.shareWithImage(activity, title, description);
	}

}
