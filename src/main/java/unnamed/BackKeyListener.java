/*
 * Handles keys for the popup of PropertyAnnounceListActivity: the back key dismisses the
 * activity's popupWindow and consumes the event, and other keys pass on unhandled.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.drarenix.weather.property.PropertyAnnounceListActivity;

public class BackKeyListener implements View.OnKeyListener {
	final PropertyAnnounceListActivity activity;
	public BackKeyListener(PropertyAnnounceListActivity propertyAnnounceListActivity)
	{
	    this.activity=propertyAnnounceListActivity;
}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.popupWindow.dismiss();
			// Returning true stops the back key from also reaching the activity, so only the popup
			// closes.
			return true;
		} else {
			return false;
		}
	}
}
