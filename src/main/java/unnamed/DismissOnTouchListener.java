/*
 * Acts as the touch interceptor for the help image popup, closing the popup when a finger lifts
 * anywhere on it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

final class DismissOnTouchListener implements View.OnTouchListener {
	final CardInfoView cardInfoView;
	final PopupWindow window;

	DismissOnTouchListener(CardInfoView paramCardInfoView,
			PopupWindow paramPopupWindow) {
		cardInfoView = paramCardInfoView;
		window = paramPopupWindow;
	}

	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		boolean bool = false;
		// Action 1 is MotionEvent.ACTION_UP. Returning true consumes it, while every other action
		// returns false and reaches the popup as usual.
		if (paramMotionEvent.getAction() == 1) {
			DismissOnTouchListener.this.window.dismiss();
			bool = true;
		}
		return bool;
	}
}
