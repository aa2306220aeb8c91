/*
 * Space item of the comment popup: passes the popup's anchor view to the listener's setPopSpace,
 * and does nothing without a listener.
 */
package unnamed;

import android.view.View;

class PopSpaceClickListener implements View.OnClickListener {
	final PopupViewInitializer owner;
	PopSpaceClickListener(PopupViewInitializer popupViewInitializer) {
		this.owner = popupViewInitializer;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.popupListener != null) {
			owner.owner.popupListener.setPopSpace(owner.owner.anchorView);
		}
	}
}
