/*
 * Applaud item of the comment popup: passes the popup's anchor view to the listener's
 * setPopApplaud, and does nothing without a listener.
 */
package unnamed;

import android.view.View;

class PopApplaudClickListener implements View.OnClickListener {
	final PopupViewInitializer owner;

	PopApplaudClickListener(PopupViewInitializer popupViewInitializer) {
		this.owner = popupViewInitializer;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.popupListener != null) {
			owner.owner.popupListener.setPopApplaud(owner.owner.anchorView);
		}
	}

}
