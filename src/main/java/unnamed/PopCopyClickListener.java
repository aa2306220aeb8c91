/*
 * Copy item of the comment popup: passes the popup's anchor view to the listener's setPopCopy, and
 * does nothing without a listener.
 */
package unnamed;

import android.view.View;

class PopCopyClickListener implements View.OnClickListener {
	final PopupViewInitializer owner;

	PopCopyClickListener(PopupViewInitializer popupViewInitializer) {
		this.owner = popupViewInitializer;
	}

	@Override
	public void onClick(View v) {
		if (owner.owner.popupListener != null) {
			owner.owner.popupListener.setPopCopy(owner.owner.anchorView);
		}
	}

}
