/*
 * Callback that receives a dialog's view so the implementer can set it up.
 */
package unnamed;

import android.view.View;

public interface DialogListener {

	public void setOnDialogListener(View v);
}
