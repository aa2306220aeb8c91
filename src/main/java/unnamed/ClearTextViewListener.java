/*
 * Dialog button listener that sets the given TextView to an empty string when pressed; the dialog
 * itself is left untouched.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

public class ClearTextViewListener implements DialogInterface.OnClickListener {

    private final TextView textView;

    public ClearTextViewListener(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText("");
    }

}
