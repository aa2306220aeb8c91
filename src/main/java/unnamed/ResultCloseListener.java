/*
 * Closes the search result activity when the view this listener is attached to is clicked.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.search.ResultSearchActivity;

public class ResultCloseListener implements View.OnClickListener {
  final ResultSearchActivity activity;
  
  public ResultCloseListener(ResultSearchActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
