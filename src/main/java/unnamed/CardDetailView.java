/*
 * Builds a full-width row for the currently selected payment card: bank name and card type on one
 * line, the card number under them, an optional merchant remaining-amount line, and an arrow
 * button on the right. The constructor only lays out empty text views, so updateViewText must be
 * called afterwards to fill them from the pay request's secondary config and input state. Tapping
 * the arrow goes through CardInfoClickListener, which stores a confirmation dialog in the
 * package-visible dialog field so that the dialog's button listeners can close it.
 * setButtonVisible hides the arrow but keeps its space in the layout.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class CardDetailView extends RelativeLayout
{
    private HintTextView bankNameView;
    private Button arrowButton;
    private HintTextView cardNumberView;
    private HintTextView cardTypeView;
    private RemainingAmountView remainingAmountView;
    // dialog
    PayDialog dialog;
    private View.OnClickListener clickListener;
    
    public CardDetailView(final Context context)
    {
        super(context);
        bankNameView = null;
        arrowButton = null;
        cardNumberView = null;
        cardTypeView = null;
        remainingAmountView = null;
        dialog = null;
        // The listener keeps a reference back to this view, so the dialog it creates is stored in
        // this view's dialog field.
        clickListener = new CardInfoClickListener(this);
        
        // create ui
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        
        Log.e("uppay", "CardDetailInfoControl.createCardDetailView() +++");
        
        // The request is read only once here, so whether a remaining-amount view exists is fixed
        // when the view is built; later changes to useCardList do not add or remove it.
        final PayRequest request = AppContext.getPayRequest(this.getContext());
        
        // left layout
        final RelativeLayout leftLayout = new RelativeLayout(context);
        final RelativeLayout.LayoutParams leftLayoutParams = 
            new RelativeLayout.LayoutParams(-2, -2);
        // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL.
        leftLayoutParams.addRule(9, -1);
        leftLayoutParams.addRule(15, -1);
        leftLayoutParams.leftMargin = LayoutSizes.smallGap;
        addView(leftLayout, leftLayoutParams);
        
        // label text view: bank name
        bankNameView = 
            new HintTextView(context, Labels.labelTextSize, Labels.labelTextColor, "");
        // Id 10008 is the anchor for the rules at 60, 69, 70 and 82; changing it means changing
        // those rules too.
        bankNameView.setId(10008);
        leftLayout.addView(bankNameView, 
            new RelativeLayout.LayoutParams(-2, -2));
        
        // label text view: card type
        cardTypeView = new HintTextView(context, Labels.labelTextSize, 
                Labels.labelTextColor, "");
        final RelativeLayout.LayoutParams cardTypeParams = 
            new RelativeLayout.LayoutParams(-2, -2);
        // Rule 1 is RIGHT_OF, so the card type follows the bank name on the same line.
        cardTypeParams.addRule(1, 10008);
        leftLayout.addView(cardTypeView, cardTypeParams);
        
        // card number view
        cardNumberView = new HintTextView(context, Labels.labelTextSize,
                Labels.labelTextColor, "");
        // Id 10002 is the anchor that places the remaining-amount view below the card number.
        cardNumberView.setId(10002);
        final RelativeLayout.LayoutParams cardNumberParams = 
            new RelativeLayout.LayoutParams(-2, -2);
        // Rules 3 and 5 are BELOW and ALIGN_LEFT: the number goes under the bank name, starting at
        // the same left edge.
        cardNumberParams.addRule(3, 10008);
        cardNumberParams.addRule(5, 10008);
        leftLayout.addView(cardNumberView, cardNumberParams);
        
        // label text view: merchant remaining amount
        if (!request.inputState.useCardList)
        {
            if (request.engine.getMerchantRemainingAmount() != null)
            {
                remainingAmountView = new RemainingAmountView(context);
                final RelativeLayout.LayoutParams remainingParams = 
                    new RelativeLayout.LayoutParams(-2, -2);
                remainingParams.addRule(3, 10002);
                remainingParams.addRule(5, 10008);
                leftLayout.addView(remainingAmountView, remainingParams);
            }
        }
        
        // right layout
        final RelativeLayout rightLayout = new RelativeLayout(context);
        final RelativeLayout.LayoutParams rightLayoutParams = 
            new RelativeLayout.LayoutParams(-2, -2);
        // Rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL.
        rightLayoutParams.addRule(11, -1);
        rightLayoutParams.addRule(15, -1);
        rightLayoutParams.rightMargin = LayoutSizes.mediumGap;
        addView(rightLayout, rightLayoutParams);
        
        arrowButton = new Button(context);
        arrowButton.setBackgroundColor(0);
        arrowButton.setBackgroundDrawable(DrawableLoader.createStateListDrawable(context, DrawableLoader.arrowDrawableIds));
        // The arrow is a square, rowHeight on each side.
        final RelativeLayout.LayoutParams arrowParams = 
            new RelativeLayout.LayoutParams(LayoutSizes.rowHeight, 
                LayoutSizes.rowHeight);
        arrowParams.addRule(11, -1);
        arrowParams.addRule(15, -1);
        rightLayout.addView(arrowButton, arrowParams);
        
        Log.e("uppay", "CardDetailInfoControl.createCardDetailView() ---");
        
        arrowButton.setOnClickListener(clickListener);
    }
    
    public final void updateViewText()
    {
        Logger2.log("uppay", "updateViewText +++");
        
        final PayRequest request = AppContext.getPayRequest(this.getContext());
        bankNameView.setText(request.secondaryConfig.getBankName());
        final String s = request.secondaryConfig.getCardNumber();
        
        Logger2.log("uppay", "originalCardNumber length:" + s.length());
        
        // full number in groups of four, otherwise only first and last four digits
        final StringBuffer sb = new StringBuffer();
        // A card that was changed by manual entry shows its full number in groups of four, for
        // example "1234567890123456789" becomes "1234 5678 9012 3456 789". Any other case shows a
        // masked number, for example "1234 **** **** 6789".
        if (request.inputState.cardChanged && !request.inputState.useCardList)
        {
            final int length = s.length();
            for (int i = 0; i < length; i += 4)
            {
                int n;
                if ((n = i + 4) > length)
                {
                    n = length;
                }
                sb.append(s.substring(i, n));
                // No space goes after the last group, because n equals length there.
                if (n < length)
                {
                    sb.append(' ');
                }
            }
        }
        else
        {
            // This branch expects a number of at least four characters.
            sb.append(s.substring(0, 4));
            sb.append(" **** **** ");
            sb.append(s.substring(s.length() - 4));
        }
        
        cardNumberView.setText(sb.toString());
        final HintTextView cardTypeView = this.cardTypeView;
        // Type names are matched without regard to case. An unrecognized type leaves s2 null when
        // it is passed to setText.
        final PayRequest request3 = AppContext.getPayRequest(this.getContext());
        String s2 = null;
        if (request3.secondaryConfig == null)
        {
            s2 = "";
        }
        else
        {
            final String s4 = request3.secondaryConfig.getCardType();
            if ("DebitCard".equalsIgnoreCase(s4))
            {
                s2 = Labels.debitCardText;
            }
            else if ("CreditCard".equalsIgnoreCase(s4))
            {
                s2 = Labels.creditCardText;
            }
            else if ("PrepaidCard".equalsIgnoreCase(s4))
            {
                s2 = Labels.prepaidCardText;
            }
        }
        cardTypeView.setText(s2);
        
        // The amount is refreshed only in manual-entry mode, when payType is not 2 and the view
        // was created in the constructor.
        if (!request.inputState.useCardList && request.inputState.payType != 2
                && remainingAmountView != null)
        {
            remainingAmountView.refreshAmount();
        }
        
        Logger2.log("uppay", "updateViewText ---");
    }
    
    /**
     * Visibility 0 is VISIBLE and 4 is INVISIBLE, so a hidden arrow still takes up its space in
     * the layout.
     */
    public final void setButtonVisible(final boolean b)
    {
        if (b)
        {
            arrowButton.setVisibility(0);
            return;
        }
        arrowButton.setVisibility(4);
    }
}
