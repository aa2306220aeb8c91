/*
 * Holds the text view of one recycled history row so it is looked up only once.
 */
package unnamed;

import android.widget.TextView;

class SearchHistoryViewHolder {
  final SearchHistoryAdapter owner;
  TextView textView;
  
  SearchHistoryViewHolder(SearchHistoryAdapter owner) {
    this.owner = owner;
  }
}
