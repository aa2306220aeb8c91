package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches the subviews of one user row, including the clickable content area.
 */
class PropertyUsersHolder {

	final PropertyUsersAdapter adapter;
	TextView nameText;
	CheckBox checkBox;
	View contentView;

	PropertyUsersHolder(PropertyUsersAdapter adapter) {
		this.adapter = adapter;
	}
}
