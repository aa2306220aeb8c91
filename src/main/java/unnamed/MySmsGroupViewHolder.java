/*
 * Caches the heading text view of one group row for reuse when recycled.
 */
package unnamed;

import android.widget.TextView;

class MySmsGroupViewHolder {
	TextView dateText;
	final MySmsExpandableAdapter owner;
	
	MySmsGroupViewHolder(MySmsExpandableAdapter mySmsExpandableAdapter) {
		this.owner = mySmsExpandableAdapter;
	}
}
