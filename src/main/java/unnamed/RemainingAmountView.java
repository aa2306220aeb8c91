/*
 * Shows one line of text: Labels.labelRemaining, then the engine's merchant remaining amount
 * formatted by AppContext.formatAmount, then Labels.suffixYuan. The text view starts empty, is
 * filled once by the constructor, and is filled again each time refreshAmount is called.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public final class RemainingAmountView extends LinearLayout {
   private int textColor = -13027015;
   private HintTextView amountText;

   /**
    * Reads the request and engine again on every call, so the text follows the engine's current
    * value; amountText must already be set before this is called.
    */
   public final void refreshAmount() {
      Context context = this.getContext();
      PayRequest req = AppContext.getRequest(context);
      PaymentEngine en = req.engine;
      String formatted = AppContext.formatAmount(en.getMerchantRemainingAmount());
      StringBuilder builder = new StringBuilder();
      String prefix = Labels.labelRemaining;
      StringBuilder prefixed = builder.append(prefix);
      StringBuilder sb = prefixed.append(formatted);
      String suffix = Labels.suffixYuan;
      StringBuilder full = sb.append(suffix);
      String final_text = full.toString();
      this.amountText.setText(final_text);
   }

   public RemainingAmountView(Context context) {
      super(context);
      String s = "";
      int c = this.textColor;
      HintTextView view = new HintTextView(context, Labels.amountTextSize, c, s);
      this.amountText = view;
      int w = -2;
      int h = -2;
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
      view.setLayoutParams(params);
      HintTextView textView = this.amountText;
      this.addView(textView);
      // This call comes after amountText is assigned and added to the view, because refreshAmount
      // writes into it.
      this.refreshAmount();
   }
}
