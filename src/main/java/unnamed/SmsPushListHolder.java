/*
 * Caches one contact row's title, number, check box and clickable content view, so recycled rows
 * skip the view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class SmsPushListHolder
{
    final SmsPushListAdapter adapter;

    SmsPushListHolder(SmsPushListAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView titleText;
    TextView nameText;
    CheckBox checkBox;
    View contentView;
}
