/*
 * Click listener whose onClick does nothing; it only keeps a reference to the CardListView2 it was
 * created with.
 */
package unnamed;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   final CardListView2 owner;

   NoOpClickListener(CardListView2 view) {
      this.owner = view;
   }

   @Override
   public final void onClick(View v) {
   }
}
