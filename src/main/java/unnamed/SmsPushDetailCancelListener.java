/*
 * Dismisses the confirmation dialog on the SMS detail page, reached through the owning dialog
 * listener, when cancel is clicked; nothing is sent.
 */
package unnamed;

import android.view.View;

class SmsPushDetailCancelListener implements View.OnClickListener
{
    final SmsPushDetailDialogListener owner;

    SmsPushDetailCancelListener(
            SmsPushDetailDialogListener dialogListener) 
    {
        owner = dialogListener;
    }
    
    @Override
    public void onClick(View v)
    {
        owner.activity.confirmDialog.dismiss();
    }

}
