/*
 * Runs when the help image popup closes and resets CardInfoView's help icon background to drawable
 * 1022, the one the constructor gave it. It does nothing while helpIcon is null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

final class ResetImageOnDismissListener implements
		PopupWindow.OnDismissListener {
	final CardInfoView cardInfoView;

	ResetImageOnDismissListener(CardInfoView paramCardInfoView) {
		cardInfoView = paramCardInfoView;
	}

	public final void onDismiss() {
		if (cardInfoView.helpIcon != null) {
			Drawable localDrawable = cardInfoView.session.images.getDrawable(1022);
			cardInfoView.helpIcon.setBackgroundDrawable(localDrawable);
		}
	}
}
