/*
 * Wires the five action views of a newly inflated comment popup to click listeners that call back
 * through the owning CommentPopupWindow, then sets visibility by popupType. Type 1 hides reply;
 * type 0 shows it; type 2 shows reply and hides the space item. Other values keep the layout's
 * defaults, and this works because each show inflates a new view.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.R;

class PopupViewInitializer implements ViewInitializer {
	final CommentPopupWindow owner;

	PopupViewInitializer(CommentPopupWindow commentPopupWindow) {
		this.owner = commentPopupWindow;
	}

	@Override
	public void initView(View view) {
		View replyView = view.findViewById(R.id.comment_pop_reply_view);
		replyView.setOnClickListener(new PopReplyClickListener(this));
		view.findViewById(R.id.comment_pop_applaud_view).setOnClickListener(
				new PopApplaudClickListener(this));
		view.findViewById(R.id.comment_pop_share_view).setOnClickListener(
				new PopShareClickListener(this));
		view.findViewById(R.id.comment_pop_copy_view).setOnClickListener(
				new PopCopyClickListener(this));
		View spaceView = view.findViewById(R.id.comment_pop_space_view);
		spaceView.setOnClickListener(new PopSpaceClickListener(this));
		if (owner.popupType == 1) {
			replyView.setVisibility(View.GONE);
		} else if (owner.popupType == 0) {
			replyView.setVisibility(View.VISIBLE);
		} else if (owner.popupType == 2) {
			replyView.setVisibility(View.VISIBLE);
			spaceView.setVisibility(View.GONE);
		}
	}
}
