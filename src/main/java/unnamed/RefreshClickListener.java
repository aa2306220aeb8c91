/*
 * Click handler that reloads its PanelController and then resets its state, in that order.
 */
package unnamed;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final PanelController owner;
	RefreshClickListener(PanelController panelController) {
		owner = panelController;
	}
	
	@Override
	public final void onClick(View v) {
		owner.reload();
		owner.resetState();
	}
}
