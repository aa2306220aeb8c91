/*
 * Acts as the DialogListener that MediaShareDialog hands to AppUtils.createDialog. Given the
 * dialog's view, it looks up the five option views, stores them on the dialog and gives each the
 * dialog's single shared click listener.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.drarenix.weather.R;

class MediaShareViewBinder implements DialogListener {
	MediaShareViewBinder(MediaShareDialog dialog) {
		this.dialog = dialog;
	}

	final MediaShareDialog dialog;

	@Override
	public void setOnDialogListener(View view) {
		dialog.wxFriendView = view.findViewById(R.id.share_wx_friend_view);
		dialog.wxCircleView = view
				.findViewById(R.id.share_wx_friend_circle_view);
		dialog.moreView = view.findViewById(R.id.share_more_view);
		dialog.qqView = view.findViewById(R.id.share_qq_view);
		// The cast requires cancel_btn in the layout to be a Button, or a ClassCastException
		// follows.
		dialog.cancelButton = (Button) view.findViewById(R.id.cancel_btn);

		dialog.wxFriendView.setOnClickListener(dialog.clickListener);
		dialog.wxCircleView.setOnClickListener(dialog.clickListener);
		dialog.moreView.setOnClickListener(dialog.clickListener);
		dialog.qqView.setOnClickListener(dialog.clickListener);
		dialog.cancelButton.setOnClickListener(dialog.clickListener);
	}
}
