/*
 * Text view of a CheckableItemView in toggle mode that flips the owner's checked state when the
 * finger lifts.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

final class ToggleTextView extends TextView
{
    final CheckableItemView owner;
    
    ToggleTextView(final CheckableItemView owner, final Context context)
    {
        super(context);
        this.owner = owner;
    }
    
    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent)
    {
        // ACTION_DOWN (0) is consumed so that ACTION_UP (1) is delivered, and only ACTION_UP
        // toggles. Every other action goes to the normal TextView handling.
        if (motionEvent.getAction() != 0)
        {
            if (motionEvent.getAction() == 1)
            {
                owner.checked = !owner.checked;
                owner.updateImage();
            }
            else
			{
                return super.onTouchEvent(motionEvent);
            }
        }
        return true;
    }
}
