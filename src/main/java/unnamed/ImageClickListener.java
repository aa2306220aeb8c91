/*
 * Opens the help image in a full-screen, focusable popup when CardInfoView's help icon is tapped.
 * A translucent root layout fills the screen, a wrap-content container is centered in it, and the
 * image is centered in that container. DismissOnTouchListener closes the popup on any touch
 * release, after which ResetImageOnDismissListener restores the icon's drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

final class ImageClickListener implements View.OnClickListener {
	final CardInfoView cardInfoView;
	final Drawable imageDrawable;

	ImageClickListener(CardInfoView paramCardInfoView, Drawable paramDrawable) {
		cardInfoView = paramCardInfoView;
		imageDrawable = paramDrawable;
	}

	public final void onClick(View view) {
		Context context1 = cardInfoView.getContext();
		RelativeLayout relativeLayout = new RelativeLayout(context1);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		relativeLayout.setLayoutParams(layoutParams);
		// translucent dark backdrop
		relativeLayout.setBackgroundColor(-1342177280);

		RelativeLayout relativeLayout1 = new RelativeLayout(context1);
		RelativeLayout.LayoutParams relativeLayoutParams1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeLayoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		relativeLayout.addView(relativeLayout1, relativeLayoutParams1);

		ImageView image = new ImageView(context1);
		image.setBackgroundDrawable(imageDrawable);

		// dipToPx converts 440 by 184 dp into pixels for the screen density, while the 10-unit
		// margins on the next line are raw pixels.
		RelativeLayout.LayoutParams imageLayout = new RelativeLayout.LayoutParams(
				DeviceUtil.dipToPx(context1, 440.0F),
				DeviceUtil.dipToPx(context1, 184.0F));

		imageLayout.setMargins(10, 10, 10, 10);
		imageLayout.addRule(RelativeLayout.CENTER_IN_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		relativeLayout1.addView(image, imageLayout);

		PopupWindow localPopupWindow1 = new PopupWindow(relativeLayout,
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT, true);
		localPopupWindow1.setOutsideTouchable(true);
		localPopupWindow1.setTouchInterceptor(new DismissOnTouchListener(
				cardInfoView, localPopupWindow1));
		localPopupWindow1
				.setOnDismissListener(new ResetImageOnDismissListener(
						cardInfoView));
		// On older platform versions a PopupWindow handles outside touches and the back key only
		// when it has a background, and an empty BitmapDrawable supplies one.
		localPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
		PopupWindow localPopupWindow2 = localPopupWindow1;
		// 17 is Gravity.CENTER, so with offsets 0, 0 the popup is centered over cardInfoView's
		// window.
		localPopupWindow2.showAtLocation(cardInfoView, 17, 0, 0);
		localPopupWindow2.update();
	}
}
