/*
 * Forwards a click on the view it is attached to (in CardPayView, the cancel button) to
 * CardPayView.cancel().
 */
package unnamed;

import android.view.View;

 final class CancelClickListener2 implements View.OnClickListener {
     final CardPayView view;
 
    CancelClickListener2(CardPayView view) {
        this.view = view;
    }
 
    @Override
    public final void onClick(View v) {
        this.view.cancel();
    }
}
