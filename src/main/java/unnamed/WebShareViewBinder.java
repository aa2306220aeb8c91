/*
 * Acts as the DialogListener that WebShareDialog hands to AppUtils.createDialog. Given the
 * dialog's view, it finds the two WeChat option views, the QQ and more views and the cancel
 * button. It stores them on the dialog and gives all five the dialog's single click listener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;

class WebShareViewBinder implements DialogListener {
	WebShareViewBinder(WebShareDialog dialog) {
		this.dialog = dialog;
	}

	final WebShareDialog dialog;

	@Override
	public void setOnDialogListener(View view) {
		dialog.wxFriendView = view.findViewById(R.id.share_wx_friend_view);
		dialog.wxCircleView = view
				.findViewById(R.id.share_wx_friend_circle_view);
		dialog.moreView = view.findViewById(R.id.share_more_view);
		// The cast requires cancel_btn in the layout to be a Button.
		dialog.cancelButton = (Button) view.findViewById(R.id.cancel_btn);
		dialog.qqView = view.findViewById(R.id.share_qq_view);

		dialog.wxFriendView.setOnClickListener(dialog.clickListener);
		dialog.wxCircleView.setOnClickListener(dialog.clickListener);
		dialog.moreView.setOnClickListener(dialog.clickListener);
		dialog.cancelButton.setOnClickListener(dialog.clickListener);
		dialog.qqView.setOnClickListener(dialog.clickListener);
	}
}
