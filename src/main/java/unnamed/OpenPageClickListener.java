/*
 * Handles clicks on a CheckableItemView's link text by replacing the activity content with a new
 * CardInputPage. The context it is given must be the PayActivity, because it is cast to that type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.unionpay.uppay.PayActivity;

final class OpenPageClickListener implements View.OnClickListener
{
    final CheckableItemView owner;
    final Context context;
    
    OpenPageClickListener(final CheckableItemView owner, final Context context)
    {
        super();
        this.owner = owner;
        this.context = context;
    }
    
    @Override
    public final void onClick(final View view)
    {
        final PayActivity payActivity = (PayActivity)context;
        payActivity.setContentView((View)new CardInputPage(payActivity));
    }
}
