/*
 * Lets a swipe in either direction on the keyword area show the next group of keywords, by calling
 * the owner's animateKeywords on its current bean. Taps and long presses do nothing.
 */
package unnamed;

import android.view.View;

class KeywordAnimListener extends SwipeTouchListener {
  final SearchKeywordPageView owner;
  
  KeywordAnimListener(SearchKeywordPageView owner) {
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
    
  }
}
