/*
 * Share item of the comment popup: passes the popup's anchor view to the listener's setPopShare,
 * and does nothing without a listener.
 */
package unnamed;

import android.view.View;

class PopShareClickListener implements View.OnClickListener {
	final PopupViewInitializer owner;

	PopShareClickListener(PopupViewInitializer popupViewInitializer) {
		this.owner = popupViewInitializer;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.popupListener != null) {
			owner.owner.popupListener.setPopShare(owner.owner.anchorView);
		}
	}

}
