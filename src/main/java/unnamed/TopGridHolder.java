/*
 * Keeps one grid cell's title and selection views so recycled cells skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class TopGridHolder {
	TextView nameText;
	View selectView;
	final AppGridAdapter adapter;

	TopGridHolder(AppGridAdapter adapter) {
		this.adapter = adapter;
	}
}
