/*
 * Click handler bound to one fixed string, passing it to PanelController.selectItem on each click.
 */
package unnamed;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final String item;
	final PanelController owner;

	ItemClickListener(PanelController panelController, String value) {
		owner = panelController;
		item = value;
	}

	@Override
	public final void onClick(View view) {
		owner.selectItem(item);
	}
}
