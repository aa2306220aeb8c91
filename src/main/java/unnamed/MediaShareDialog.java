/*
 * Builds and shows a share dialog for a title, description and optional image path, and sends that
 * content to WeChat chats, the WeChat timeline, QQ or the generic share route. The constructor
 * stores the content and shows the dialog at once. Creating the dialog runs MediaShareViewBinder,
 * which wires the option views to MediaShareClickListener, and that listener calls back into the
 * share methods here. Both helpers read and write this object's package-private fields directly.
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
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;

public class MediaShareDialog {
	Dialog dialog;
	Activity activity;
	View wxFriendView, wxCircleView, qqView, moreView;
	Button cancelButton;
	String title, description, imagePath;
	LoadingDialog loadingDialog;
	IWXAPI wxApi;
	/**
	 * Field initialisers run before the constructor body, so the listener already exists when the
	 * view binder attaches it during showDialog.
	 */
	View.OnClickListener clickListener = new MediaShareClickListener(this);

	public MediaShareDialog(Activity activity, String title,
			String description, String imagePath) {
		this.title = title;
		this.description = description;
		this.imagePath = imagePath;
		this.activity = activity;
		showDialog();
	}

	/**
	 * Appends the current time in milliseconds to the type, so "text" at 12345 ms gives
	 * "text12345". A null type yields the bare number.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Passes imagePath as the image URL to QqShareHelper.shareSummaryToQq, then dismisses the
	 * loading dialog without waiting for a result.
	 */
	final void shareToQq() {
		QqShareHelper.shareSummaryToQq(activity, title, imagePath,
				description, "无线厦门");
		loadingDialog.dismiss();
	}

	public void showDialog() {

		// The dialog and loading dialog are built only once. Later calls just reapply the
		// animation and show the dialog again.
		if (dialog == null) {
			loadingDialog = new LoadingDialog(activity);
			DialogListener listener = new MediaShareViewBinder(this);
			dialog = AppUtils.createDialog(activity, R.layout.share_avtivity,
					listener);
			// The width is the screen width minus 36 pixels, and -2 is WRAP_CONTENT for the
			// height.
			dialog.getWindow().setLayout(
					activity.getWindowManager().getDefaultDisplay().getWidth() - 36,
					-2);
			dialog.setCanceledOnTouchOutside(false);

		}
		dialog.getWindow().setWindowAnimations(R.style.dialog_anim_style);
		dialog.show();
	}

	public void shareTextToWxFriend() {
		// A fresh API handle is created and registered on every share and kept in wxApi.
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (!wxApi.isWXAppInstalled()) {
			BaseApp.showToast("您未安装微信软件");
			loadingDialog.dismiss();
			return;
		}

		WXTextObject textObj = new WXTextObject();
		textObj.text = description;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = title;
		msg.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		// WXSceneSession sends to a chat. The timeline variant below differs only in its version
		// check and WXSceneTimeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		wxApi.sendReq(req);
		loadingDialog.dismiss();
	}

	public void shareTextToWxTimeline() {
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
		WXTextObject textObj = new WXTextObject();
		textObj.text = description;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.title = title;
		msg.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		loadingDialog.dismiss();
	}

	public void shareImageToWxFriend() {
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (!wxApi.isWXAppInstalled()) {
			BaseApp.showToast("您未安装微信软件");
			return;
		}
		// cached image files are named after the hash of their source
		String filePath = AppConfig.imageCacheDir + imagePath.hashCode();
		File file = new File(filePath);
		if (!file.exists()) {
			BaseApp.showToast(R.string.send_img_file_not_exist);
		}

		WXImageObject imgObj = new WXImageObject();
		// The image reaches WeChat as a local file path, not as bytes.
		imgObj.imagePath = filePath;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.title = title;
		msg.description = description;

		// The thumbnail comes from the image cache under the same file path and is scaled to 110
		// by 110 before conversion to bytes. Without a cached bitmap, the message goes out with no
		// thumbnail.
		Bitmap bitmap = ImageCache.getInstance().getBitmap(filePath);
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
	 * Adds the timeline version check to the path lookup and thumbnail steps of
	 * shareImageToWxFriend, and sends with WXSceneTimeline.
	 */
	public void shareImageToWxTimeline() {
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (!wxApi.isWXAppInstalled()) {
			BaseApp.showToast("您未安装微信软件");
			return;
		}
		if (wxApi.getWXAppSupportAPI() < 0x21020001) {
			BaseApp.showDialog("您当前的微信版本不支持分享到朋友圈");
			return;
		}
		String filePath = AppConfig.imageCacheDir + imagePath.hashCode();
		File file = new File(filePath);
		if (!file.exists()) {
			BaseApp.showToast(R.string.send_img_file_not_exist);
		}

		WXImageObject imgObj = new WXImageObject();
		imgObj.imagePath = filePath;

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.title = title;
		msg.description = description;

		Bitmap bitmap = ImageCache.getInstance().getBitmap(filePath);
		if (bitmap != null) {
			bitmap = BitmapLoader.scaleBitmap(bitmap, 110, 110);
			msg.thumbData = Util.bmpToByteArray(bitmap, true);
			Logger.verbose("thumbBmp", "thumbBmp");
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		loadingDialog.dismiss();

	}

	/**
	 * Uses the same usable-image test as the click listener. A non-empty imagePath other than
	 * "null" goes to shareWithUrl, and anything else to shareWithImage.
	 */
	public void shareMore() {
		if (imagePath != null && !imagePath.equals("")
				&& !imagePath.equals("null")) {
			AppUtils.shareWithUrl(activity, title, description, imagePath);
		} else
			AppUtils.shareWithImage(activity, title, description);
	}

}
