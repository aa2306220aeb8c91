package unnamed;

import android.view.View;

/**
 * On OK, starts the recommendation request through the activity, then dismisses the confirmation
 * dialog.
 */
class SmsPushDetailOkListener implements View.OnClickListener
{
    final SmsPushDetailDialogListener owner;

    SmsPushDetailOkListener(SmsPushDetailDialogListener dialogListener)
    {
        owner = dialogListener;
    }
    
    @Override
    public void onClick(View v)
    {
        // 请求推荐
        owner.activity.sendRecommend();
        owner.activity.confirmDialog.dismiss();
    }
}
