/*
 * Keeps a picker row's name text, background layout and arrow image, so a recycled row can be
 * rebound without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class PropertyChooseHolder {

	final PropertyChooseAdapter adapter;
	TextView nameText;
	View layout;
	ImageView arrowImage;

	public PropertyChooseHolder(PropertyChooseAdapter adapter) {
		this.adapter = adapter;
	}
}
