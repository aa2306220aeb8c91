/*
 * Caches the title, content, topic tag, content area and icon views of one child row in the
 * grouped list.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MySmsChildViewHolder {
	TextView titleText;
	TextView contentText;
	ImageView topicTagImage;
	View contentView;
	ImageView iconImage;
	final MySmsExpandableAdapter owner;
	
	MySmsChildViewHolder(MySmsExpandableAdapter mySmsExpandableAdapter) {
		this.owner = mySmsExpandableAdapter;
	}
}
