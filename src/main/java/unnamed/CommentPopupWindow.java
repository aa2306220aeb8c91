/*
 * Shows the comment action popup under an anchor view. show() inflates comment_pop_view, and
 * PopupViewInitializer wires its actions to popupListener using this instance's anchorView and
 * popupType. The two static helpers work with any layout: they run the initializer on the view
 * before the PopupWindow is built and shown.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;

public class CommentPopupWindow {

	PopupWindow popupWindow;
	Context context;
	int popupType = 0;
	View anchorView;
	PopMenuListener popupListener;

	public CommentPopupWindow(Context mContext, View anchor,
			PopMenuListener listener, int type) {
		this.context = mContext;
		this.popupListener = listener;
		this.popupType = type;
		this.anchorView = anchor;
	}

	public static PopupWindow inflateAndShowPopup(Context context, int layoutId,
			View anchor, ViewInitializer init, boolean focusable) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(layoutId, null);
		return showPopupWindow(context, view, anchor, init, focusable);
	}

	/**
	 * The focusable flag only picks the width, either the screen's short side or wrap content; the
	 * window is made focusable in both cases.
	 */
	public static PopupWindow showPopupWindow(Context context, View view,
			View anchor, ViewInitializer init, boolean focusable) {
		if (init != null) {
			init.initView(view);
		}
		PopupWindow popupWindow = new PopupWindow(view);
		if (focusable) {
			popupWindow.setWidth(BaseApp.screenShortSide);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		} else {
			popupWindow.setWidth(LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		}
		// A background drawable is set together with outside touch, so a tap outside the popup
		// dismisses it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 点击弹出框以外的区域，自动关闭弹出框
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		// 弹出
		popupWindow.showAsDropDown(anchor);

		return popupWindow;
	}

	/**
	 * The anchor passed here only positions the popup; the click callbacks get the anchorView
	 * given to the constructor.
	 */
	public void show(View anchor) {
		PopupViewInitializer init = new PopupViewInitializer(this);
		popupWindow = inflateAndShowPopup(context, R.layout.comment_pop_view,
				anchor, init, true);
	}

}
