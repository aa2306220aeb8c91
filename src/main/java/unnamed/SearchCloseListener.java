/*
 * Closes the search activity when the view this listener is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.search.SearchActivity;

public class SearchCloseListener implements View.OnClickListener {
  final SearchActivity activity;
  
  public SearchCloseListener(SearchActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
