/*
 * Attached to each keyword view. A swipe in either direction shows the next group of keywords, and
 * a tap copies the touched view's text into the owner's input field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class KeywordTouchListener extends SwipeTouchListener {
  final SearchKeywordPageView owner;
  
  KeywordTouchListener(SearchKeywordPageView owner) {
    this.owner = owner;
  }
  
  @Override
  public void onSwipeLeft(View v) {
    owner.animateKeywords(owner.keywordBean);
  }

  @Override
  public void onSwipeRight(View v) {
    owner.animateKeywords(owner.keywordBean);
  }

  @Override
  public void onLongPress(View v) {

  }

  @Override
  public void onTap(View v) {
    // The cast holds because this listener is only attached to the nine keyword TextViews.
    String keyword = ((TextView) v).getText().toString();
    owner.keywordInput.setText(keyword);
  }
}
