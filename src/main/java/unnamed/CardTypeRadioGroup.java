/*
 * Stacks one CardTypeItemView for each CardInfo in the list, each row below the previous one, and
 * tracks which row is selected. The row whose card number equals the pay request's current card
 * number starts checked. After that, the rows update selectedIndex on touch through
 * setSelectedIndex.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

public final class CardTypeRadioGroup extends RelativeLayout
{
    /**
     * Stays 0 when no card matches the current card number.
     */
    private int selectedIndex;
    
    public CardTypeRadioGroup(final Context context, final List list)
    {
        super(context);
        this.addItems(context, list);
    }
    
    private void addItems(final Context context, final List list)
    {
        final PayRequest request = AppContext.getPayRequest(context);
        final int size = list.size();
        final int topMargin = ScreenMetrics.scaleValueByRatio(5);
        for (int i = 0; i < size; ++i)
        {
            final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            final CardInfo cardInfo = (CardInfo) list.get(i);
            final CardTypeItemView cardTypeItemView = new CardTypeItemView(context, cardInfo);
            // If several cards match, each is checked and the last one becomes selectedIndex.
            if (request.secondaryConfig.getCardNumber().equals(cardInfo.getCardNumber()))
            {
                cardTypeItemView.setChecked(true);
                selectedIndex = i;
            }
            // Ids run from 10015 in list order, which is the numbering CardTypeItemView subtracts
            // from to find its index.
            cardTypeItemView.setId(i + 10015);
            if (i == 0)
            {
                layoutParams.topMargin = topMargin;
            }
            else
            {
                // Each row goes BELOW the previous row's id. Only the first row gets the top
                // margin.
                layoutParams.addRule(3, i + 10015 - 1);
            }
            this.addView(cardTypeItemView, layoutParams);
        }
    }
    
    public final int getSelectedIndex()
    {
        return selectedIndex;
    }
    
    public final void setSelectedIndex(final int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }
}
