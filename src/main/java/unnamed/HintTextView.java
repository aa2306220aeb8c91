/*
 * TextView with constructors for scaled, coloured text, or for storing a string to show later in a
 * gray style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public final class HintTextView extends TextView {
    public HintTextView(final Context context) {
        super(context);
    }

    /**
     * textSize is adjusted by ScreenMetrics.adjustForDensity, and the int passed as red is used as
     * the text colour, whatever its value.
     */
    public HintTextView(final Context context, final int textSize, final int red, final String textStr) {
        super(context);
        this.setTextSize(ScreenMetrics.adjustForDensity(textSize));
        setTextColor(red);
        setText(textStr);
    }

    public String text;

    public HintTextView(final Context context, final String text) {
        super(context);
        this.text = text;
    }

    /**
     * Shows the stored text field at size 12 in gray; for views built by the other constructors
     * that field is null, so the view ends up empty.
     */
    public final void applyGrayStyle() {
        this.setTextColor(Color.rgb(137, 137, 137));
        this.setTextSize(12);
        this.setText(text);
    }

    public final void setBlackText(final String valueText) {
        this.setText(valueText);
        this.setTextColor(Color.BLACK);
    }

}
