/*
 * Handles clicks on a CheckableItemView's check image: it flips checked and sets the matching
 * drawable directly, with the same result as updateImage (1021 when checked, 1020 when not).
 */
package unnamed;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
    final CheckableItemView owner;
    
    ToggleClickListener(final CheckableItemView owner)
    {
        super();
        this.owner = owner;
    }
    
    @Override 
    public final void onClick(final View view)
    {
        owner.checked = !owner.checked;
        if (owner.checked)
        {
            owner.checkImage.setBackgroundDrawable(owner.appState.pluginState.getDrawable(1021));
            return;
        }
        owner.checkImage.setBackgroundDrawable(owner.appState.pluginState.getDrawable(1020));
    }
}
