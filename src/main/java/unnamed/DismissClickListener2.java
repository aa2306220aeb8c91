/*
 * Handles the cancel button of the change-card dialog: it closes the dialog stored on the card
 * view and changes nothing else.
 */
package unnamed;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener
{
    final CardInfoClickListener owner;
    
    DismissClickListener2(final CardInfoClickListener owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view)
    {
        owner.cardView.dialog.dismiss();
    }
}
