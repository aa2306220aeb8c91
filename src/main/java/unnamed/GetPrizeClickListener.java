/*
 * Handles a tap on the prize image by closing the prize dialog, setting state 5 and showing the
 * result dialog.
 */
package unnamed;

import android.view.View;

class GetPrizeClickListener implements View.OnClickListener
{
	final GetPrizeDialogSetup setup;
	
	GetPrizeClickListener(GetPrizeDialogSetup setup)
	{
		this.setup = setup;
	}

	@Override
	public void onClick(View v) {
		setup.controller.getPrizeDialog.dismiss();
		setup.controller.state = 5;
		setup.controller.createLoginAgainDialog();
		setup.controller.refreshPrizeState();
	}
	
}
