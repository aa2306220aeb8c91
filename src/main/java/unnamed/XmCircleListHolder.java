/*
 * Keeps a circle row's image, title, text and clickable area so XmCircleListAdapter looks them up
 * once per inflated row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class XmCircleListHolder {
	final XmCircleListAdapter adapter;
	XmCircleListHolder(XmCircleListAdapter adapter){
		this.adapter = adapter;
	}
	ImageView image;
	View contentView;
	TextView title;
	TextView content;
}
