/*
 * Root view for PayDialog contents; it gives the dialog window the platform dark alert frame as
 * its background. When it is attached to a window while PayDialog.canShow is false, it hides its
 * dialog and records it as the pending dialog, so showPendingDialog can show it later.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.widget.RelativeLayout;

final class DialogContainer extends RelativeLayout {
	final PayDialog dialog;

	public DialogContainer(PayDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		LayoutParams container_layout = new RelativeLayout.LayoutParams(-1, -2);
		// Width is taken from LayoutSizes.statusBarHeight and height wraps the content.
		LayoutParams dialog_layout = new RelativeLayout.LayoutParams(LayoutSizes.statusBarHeight, -2);
		Window win = dialog.getWindow();
		int resID = android.R.drawable.alert_dark_frame;
		Drawable bg_drawable = this.getContext().getResources().getDrawable(resID);		
		win.setBackgroundDrawable(bg_drawable);
		setLayoutParams(dialog_layout);
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onAttachedToWindow()
	 */
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!PayDialog.canShow) {
			PayDialog.showingDialog = dialog;
			dialog.hide();
		}
	}
	
}
