/*
 * Opens the keypad popup when a touch on the password field ends (ACTION_UP, value 1). It returns
 * false so the field still handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

 final class PwdTouchListener implements View.OnTouchListener {
     final PwdPayView view;
 
    PwdTouchListener(PwdPayView view) {
        this.view = view;
    }
 
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1) {
            this.view.showKeyboard();
        }
        return false;
    }
}
