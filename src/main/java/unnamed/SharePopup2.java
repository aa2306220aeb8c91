/*
 * Holds the data needed to share, copy or comment on one item, and shows those actions as a popup
 * under an anchor view. show inflates the popup layout and lets SharePopupInitializer attach
 * listeners that read this object's fields. The two static helpers can show any layout with any
 * initializer.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

public class SharePopup2 {
	public SharePopup2(final Activity activity2, final String objectTitle, 
			final String userId, final String commentId, 
			final String shareContent, final String imageUrl, final String urlLink) {
		// The user id is stored as fid and the comment id as cid; these become the comment
		// screen's extras.
		activity = activity2;
		shareText = shareContent;
		this.imageUrl = imageUrl;
		this.collectionUrl = urlLink;
		title = objectTitle;
		this.fid = userId;
		this.cid = commentId;
	}

	public static PopupWindow showInflatedPopup(Context context, int resource,
			View anchorView, ViewInitializer viewInitializer, boolean autoSize) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(resource, null);

		return showPopup(context, popupView, anchorView, viewInitializer,
				autoSize);
	}

	public static PopupWindow showPopup(Context context, View popupView,
			View anchorView, ViewInitializer viewInitializer, boolean autoSize) {

		// The initializer runs on the inflated view before the window exists, so listeners are in
		// place when the popup appears.
		if (viewInitializer != null) {
			viewInitializer.initView(popupView);
		}

		PopupWindow popupWindow = new PopupWindow(popupView);
		if (autoSize) {
			// With autoSize the popup is as wide as the screen's short side, e.g. 720 on a 720 by
			// 1280 screen; its height always wraps its content.
			popupWindow.setWidth(BaseApp.screenShortSide);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// make popup focusable and dismiss popup when touch outside
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.showAsDropDown(anchorView);

		return popupWindow;
	}

	public void show(View arg0) {
		ViewInitializer viewInitializer = new SharePopupInitializer(this);

		popupWindow = showInflatedPopup(activity, R.layout.daily_pop_view,
				arg0, viewInitializer, true);
	}

	/**
	 * Set only by show; null until show has run.
	 */
	PopupWindow popupWindow;
	Activity activity;
	String shareText;
	String imageUrl;
	String collectionUrl;
	String title;
	String fid;
	String cid;
}
