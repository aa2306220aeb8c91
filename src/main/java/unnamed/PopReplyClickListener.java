/*
 * Reply item of the comment popup: passes the popup's anchor view to the listener's setPopReply,
 * and does nothing without a listener.
 */
package unnamed;

import android.view.View;

class PopReplyClickListener implements View.OnClickListener {
	final PopupViewInitializer owner;

	PopReplyClickListener(PopupViewInitializer popupViewInitializer) {
		this.owner = popupViewInitializer;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.popupListener != null) {
			owner.owner.popupListener.setPopReply(owner.owner.anchorView);
		}
	}

}
