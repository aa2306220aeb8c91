/*
 * Card selection page: a header at the top, a scrolling radio list built from payRequest.cards,
 * and a bottom bar with a confirm button on the left and a cancel button on the right. Confirm
 * runs CardSelectListener, which writes the chosen card to the shared PayRequest and switches to
 * the keypad view; cancel runs CancelClickListener3. refreshSelection re-checks the list against
 * payRequest.secondaryConfig, and attaching the view to a window hands a CardConfirmTask to the
 * PayActivity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.unionpay.uppay.PayActivity;

public final class CardListView extends RelativeLayout {
    private View.OnClickListener confirmListener = new CardSelectListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener3(this);
    /**
     * Package-visible so CardSelectListener and CardConfirmTask can read its selected index;
     * refreshSelection treats child j as the item for cards entry j.
     */
    CardTypeRadioGroup cardList;

    public CardListView(Context context) {
        super(context);

        PayRequest payRequest = AppContext.getPayRequest(context);
        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(-1, -1);
        setBackgroundColor(Labels.pageBackgroundColor);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, LayoutSizes.headerHeight);
        // Rule 10 is ALIGN_PARENT_TOP; header id 10001 is what the scroll view's BELOW rule points
        // at.
        headerParams.addRule(10, -1);
        HeaderView headerView = new HeaderView(context, Labels.cardListTitle, (byte) 0);
        headerView.setId(10001);
        addView(headerView, headerParams);

        RelativeLayout buttonBar = new RelativeLayout(context);
        buttonBar.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));

        Button confirmBtn = new Button(context);
        confirmBtn.setBackgroundDrawable(DrawableLoader.createStateListDrawable(context, DrawableLoader.primaryButtonDrawables));
        confirmBtn.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        confirmBtn.setText(Labels.cardListConfirmText);
        confirmBtn.setGravity(17);
        confirmBtn.setTextColor(Labels.primaryButtonTextColor);
        confirmBtn.setOnClickListener(confirmListener);
        RelativeLayout.LayoutParams confirmParams = new RelativeLayout.LayoutParams(-2, -2);
        // Confirm sits at the parent's left edge (9) and is vertically centred (15); cancel
        // mirrors it on the right edge (11).
        confirmParams.addRule(9, -1);
        confirmParams.addRule(15, -1);
        confirmParams.leftMargin = ScreenMetrics.scaleValueByRatio(Labels.buttonLeftMargin);
        buttonBar.addView(confirmBtn, confirmParams);

        Button cancelBtn = new Button(context);
        cancelBtn.setBackgroundDrawable(DrawableLoader.createStateListDrawable(context, DrawableLoader.secondaryButtonDrawables));
        cancelBtn.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        cancelBtn.setText(Labels.cardListCancelText);
        cancelBtn.setGravity(17);
        cancelBtn.setTextColor(Labels.secondaryButtonTextColor);
        cancelBtn.setOnClickListener(cancelListener);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(-2, -2);
        cancelParams.addRule(11, -1);
        cancelParams.addRule(15, -1);
        cancelParams.rightMargin = ScreenMetrics.scaleValue(Labels.buttonRightMargin);
        buttonBar.addView(cancelBtn, cancelParams);
        // Id 10004 is the anchor for the scroll view's ABOVE rule, so it must match the value used
        // there.
        buttonBar.setId(10004);

        RelativeLayout.LayoutParams buttonBarParams = new RelativeLayout.LayoutParams(-1, -2);
        buttonBarParams.addRule(14, -1);
        // The bar is centred horizontally (14) and pinned to the bottom (12), with a largeGap
        // margin below.
        buttonBarParams.addRule(12, -1);
        buttonBarParams.bottomMargin = LayoutSizes.largeGap;
        addView(buttonBar, buttonBarParams);

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);
        // ABOVE the bar (2, 10004) and BELOW the header (3, 10001), so the list scrolls in the
        // space between them instead of running under the buttons.
        scrollParams.addRule(2, 10004);
        scrollParams.addRule(3, 10001);
        addView(scrollView, scrollParams);

        cardList = new CardTypeRadioGroup(context, payRequest.cards);
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(-1, -1);
        scrollView.addView(cardList, listParams);
    }

    /**
     * Walks every card and checks only the items whose card id equals secondaryConfig's, also
     * moving the group's selected index there. secondaryConfig must be set, or getCardId throws
     * NullPointerException, and the group needs at least as many children as there are cards. If
     * two cards share the id, both are checked and the index ends on the later one; matches at 1
     * and 3 leave index 3.
     */
    public final void refreshSelection() {
        CardTypeRadioGroup radioGroup = cardList;
        PayRequest payRequest = AppContext.getPayRequest(radioGroup.getContext());
        int cardCount = payRequest.cards.size();

        for (int j = 0; j < cardCount; j++) {
            CardInfo card = (CardInfo) payRequest.cards.get(j);
            CardTypeItemView itemView = (CardTypeItemView) radioGroup.getChildAt(j);
            if (payRequest.secondaryConfig.getCardId().equals(card.getCardId())) {
                itemView.setChecked(true);
                radioGroup.setSelectedIndex(j);
            } else {
                itemView.setChecked(false);
            }
        }
    }

    /**
     * On each attach the activity's a() receives a new CardConfirmTask before the normal attach
     * handling runs.
     */
    protected final void onAttachedToWindow() {
        ((PayActivity) getContext()).a(new CardConfirmTask(this));
        super.onAttachedToWindow();
    }
}
