/*
 * Builds a form screen that collects a three-digit numeric code and a four-digit expiry, then
 * passes them on when confirm is tapped. The constructor stacks a header, a step indicator and a
 * scroll area. The scroll area holds a CellTableLayout of rows and a two-button footer, and
 * RelativeLayout ids place each block BELOW the one before it. ConfirmClickListener2 reads
 * cardNumberInput and expiryInput and calls back into focusAndShowKeyboard and clearInputs, so
 * those members are package-visible. The help icon opens an image popup through
 * ImageClickListener, and ResetImageOnDismissListener restores the icon when the popup closes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public final class CardInfoView extends BaseCardView {

    private Button cancelButton;
    private Button confirmButton;
    /**
     * Package-visible so ResetImageOnDismissListener can reset its background after the popup
     * closes; it stays null until the constructor builds it, which is why that listener checks for
     * null.
     */
    ImageView helpIcon;
    private View.OnClickListener cancelClickListener;
    private View.OnClickListener confirmClickListener;
    private CardDetailView nameInput;
    /**
     * Holds the row capped at three digits under shortCodeHint; ConfirmClickListener2 rejects
     * fewer than three characters here.
     */
    EditRow cardNumberInput;
    /**
     * Holds four digits; ConfirmClickListener2 reads the first two as a month from 01 to 12.
     */
    EditRow expiryInput;

    public CardInfoView(Context paramContext) {
        super(paramContext);
        this.cancelButton=null;
        this.confirmButton=null;
        this.helpIcon = null;
        // The listeners are created before the buttons, so the setOnClickListener calls later in
        // this constructor receive non-null instances.
        this.cancelClickListener=new CardInfoCancelClickListener(this);
        this.confirmClickListener=new ConfirmClickListener2(this);
        // -1 is MATCH_PARENT in both directions, so this view fills its parent.
        RelativeLayout.LayoutParams localLayoutParams1=new RelativeLayout.LayoutParams(-1,-1);
        setLayoutParams(localLayoutParams1);
        setBackgroundColor(Labels.backgroundColor);
        

        RelativeLayout.LayoutParams topRelativeParams =
            new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    LayoutSizes.headerHeight);
            HeaderView topView = 
                new HeaderView(paramContext,Labels.cardInfoTitle, (byte) 0);
        // The ids here form a chain: 10001 to 10042 to the scroll area, and inside it 10005 to
        // 10043, with confirm RIGHT_OF 10041. Changing an id means changing every BELOW or
        // RIGHT_OF rule that uses it.
        topView.setId(10001);

            addView(topView, topRelativeParams);

            StepIndicatorView stepView = new StepIndicatorView(paramContext, 20007);
        RelativeLayout.LayoutParams stepViewParams =
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        // FILL_PARENT equals -1, the same value as RelativeLayout.TRUE, so this switches the
        // centering rule on.
        stepViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.FILL_PARENT);
        stepViewParams.addRule(RelativeLayout.BELOW, 10001);
        stepViewParams.topMargin = LayoutSizes.mediumGap;
        stepViewParams.leftMargin = LayoutSizes.mediumGap;
        stepViewParams.rightMargin = LayoutSizes.mediumGap;
        stepView.setId(10042);
            addView(stepView, stepViewParams);

        ScrollView bottomScrollView = new ScrollView(paramContext);
            RelativeLayout.LayoutParams bottomScrollViewParams =
            new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            bottomScrollViewParams.addRule(RelativeLayout.BELOW, 10042);
            bottomScrollViewParams.topMargin = LayoutSizes.mediumGap;
            bottomScrollViewParams.leftMargin = LayoutSizes.mediumGap;
            bottomScrollViewParams.rightMargin = LayoutSizes.mediumGap;
            bottomScrollViewParams.bottomMargin = LayoutSizes.mediumGap;
            addView(bottomScrollView, bottomScrollViewParams);
            bottomScrollView.setHorizontalScrollBarEnabled(false);
            // Here and below, context is the field from BaseCardView rather than paramContext.
            RelativeLayout tempRelativeLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams tempRelativeLayoutParams =
            new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tempRelativeLayoutParams.bottomMargin = LayoutSizes.largeGap;
            bottomScrollView.addView(tempRelativeLayout, tempRelativeLayoutParams);
        Context context1=context;
            // The CellGroups are collected in display order (section title, nameInput, code row
            // with help icon, expiry row) and handed to CellTableLayout together.
            List localArrayList2=new ArrayList();
            CellGroup localCellGroup4 = new CellGroup();
        localCellGroup4.setType(CellType.ECellTitle);
            TextView localTextView4 = new TextView(context);
        localTextView4.setGravity(Gravity.CENTER_VERTICAL);
            localTextView4.setText(Labels.cardInfoSectionTitle);
            localTextView4.setTextColor(Labels.titleTextColor);
            localTextView4.setTextSize(Labels.titleTextSize);
            localCellGroup4.addItem(localTextView4);
            localArrayList2.add(localCellGroup4);
            CellGroup localCellGroup5 = new CellGroup(-2);
        // Its text is re-read only through refresh().
        nameInput = new CardDetailView(context);
        localCellGroup5.addItem(nameInput);
        localArrayList2.add(localCellGroup5);
        CellGroup localCellGroup6 = new CellGroup();
        localCellGroup6.setType(CellType.ECellContainBtn);
        cardNumberInput = new EditRow(context);
        cardNumberInput.getEditText().setTextSize(
                ScreenMetrics.adjustForDensity(Labels.inputTextSize));
        cardNumberInput.getEditText().setHintTextColor(Labels.hintTextColor);
        cardNumberInput.getEditText().setHint(Labels.shortCodeHint);
        // LengthFilter(3) caps the field at three characters, and inputType 2 (TYPE_CLASS_NUMBER)
        // brings up a numeric keyboard.
        cardNumberInput.getEditText().setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(3) });
        cardNumberInput.getEditText().setInputType(2);
        cardNumberInput.getEditText().setSingleLine();
        localCellGroup6.addItem(cardNumberInput);
        // The icon shows drawable 1022 and the popup shows 1023; ResetImageOnDismissListener
        // reloads 1022 when the popup is dismissed.
        helpIcon = new ImageView(this.context);
        Drawable localDrawable5 = session.images.getDrawable(1022);
        Drawable localDrawable6 = session.images.getDrawable(1023);
        this.helpIcon.setBackgroundDrawable(localDrawable5);
        this.helpIcon.setOnClickListener(new ImageClickListener(this,localDrawable6));
        localCellGroup6.addItem(this.helpIcon);
        localArrayList2.add(localCellGroup6);
        CellGroup localCellGroup7 = new CellGroup(-2);
        localCellGroup7.setType(CellType.ECellContainBtn);
        LinearLayout layout = new LinearLayout(context1);
        // Orientation 1 is LinearLayout.VERTICAL, which stacks the expiry field above its note
        // text.
        layout.setOrientation(1);
        expiryInput = new EditRow(context1);
        expiryInput.getEditText().setTextSize(
                ScreenMetrics.adjustForDensity(Labels.inputTextSize));
        expiryInput.getEditText().setHintTextColor(Labels.hintTextColor);
        expiryInput.getEditText().setHint(Labels.expiryHint);
        // Four characters, matching ConfirmClickListener2, which parses the month only when the
        // length is at least 4.
        expiryInput.getEditText().setFilters(
                new InputFilter[] { new InputFilter.LengthFilter(4) });
        expiryInput.getEditText().setInputType(2);
        expiryInput.getEditText().setSingleLine();
        layout.addView(expiryInput);
        TextView localTextView3 = new TextView(context1);
        localTextView3.setTextColor(Labels.hintTextColor);
        localTextView3.setText(Labels.expiryNote);
        localTextView3.setTextSize(Labels.noteTextSize);
        layout.addView(localTextView3);
        localCellGroup7.addItem(layout);
        // An INVISIBLE view still takes its layout space, so the expiry row reserves a trailing
        // slot just as the code row does for its help icon.
        Button localButton3 = new Button(context1);
        localButton3.setVisibility(View.INVISIBLE);
        localCellGroup7.addItem(localButton3);
        localArrayList2.add(localCellGroup7);
        CellTableLayout cellTableLayout = new CellTableLayout(context, localArrayList2);
        cellTableLayout.setId(10005);
        tempRelativeLayout.addView(cellTableLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        Context Button8 = context;
        RelativeLayout footerLayout = new RelativeLayout(Button8);
        RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerLayoutParams.addRule(RelativeLayout.BELOW, 10005);
        footerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.FILL_PARENT);
        footerLayoutParams.topMargin = LayoutSizes.largeGap;
        footerLayout.setLayoutParams(footerLayoutParams);
        footerLayout.setId(10043);
        tempRelativeLayout.addView(footerLayout);

        // Three mediumGap widths are subtracted before halving. For example, statusBarHeight 480
        // and mediumGap 10 give (480 - 30) / 2 = 225 px per button.
        int buttonWidth = (LayoutSizes.statusBarHeight - (LayoutSizes.mediumGap * 3))
                / 2;
        Context ctx = context;
        this.cancelButton = new Button(ctx);
        this.cancelButton
                .setBackgroundDrawable(DrawableLoader.createStateListDrawable(
                        this.context, DrawableLoader.secondaryButtonStates));
        this.cancelButton.setTextSize(ScreenMetrics
                .adjustForDensity(Labels.buttonTextSize));
        this.cancelButton.setTextColor(Labels.secondaryButtonTextColor);
        this.cancelButton.setText(Labels.cardInfoCancelText);
        RelativeLayout.LayoutParams cancelBtnParams = new RelativeLayout.LayoutParams(
                buttonWidth, LayoutSizes.buttonHeight);
        this.cancelButton.setLayoutParams(cancelBtnParams);
        // 10041 is the anchor for confirmBtnParams' RIGHT_OF rule, so confirm sits to the right of
        // cancel.
        this.cancelButton.setId(10041);
        this.cancelButton.setOnClickListener(this.cancelClickListener);
        footerLayout.addView(this.cancelButton);

        ctx = context;
        this.confirmButton = new Button(ctx);
        this.confirmButton
                .setBackgroundDrawable(DrawableLoader.createStateListDrawable(
                        this.context, DrawableLoader.primaryButtonStates));
        this.confirmButton.setTextSize(ScreenMetrics
                .adjustForDensity(Labels.buttonTextSize));
        this.confirmButton.setTextColor(Labels.primaryButtonTextColor);
        this.confirmButton.setText(Labels.cardInfoConfirmText);
        RelativeLayout.LayoutParams confirmBtnParams = new RelativeLayout.LayoutParams(
                buttonWidth, LayoutSizes.buttonHeight);
        confirmBtnParams.addRule(RelativeLayout.RIGHT_OF, 10041);
        confirmBtnParams.leftMargin = LayoutSizes.mediumGap;
        this.confirmButton.setLayoutParams(confirmBtnParams);
        this.confirmButton.setOnClickListener(this.confirmClickListener);
        footerLayout.addView(this.confirmButton);
    }

    /**
     * Requests focus and selects all the text so that new typing replaces it, then calls
     * toggleSoftInput, which flips the soft keyboard's current visibility. ConfirmClickListener2
     * and RefocusOnDismissListener call this.
     */
    final void focusAndShowKeyboard(EditText paramEditText) {
        paramEditText.requestFocus();
        paramEditText.selectAll();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                0);
    }

    /**
     * Only nameInput is refreshed, through its updateViewText.
     */
    public final void refresh() {
        this.nameInput.updateViewText();
    }

    /**
     * ConfirmClickListener2 calls this after it has stored both values on the merchant and started
     * the PurchaseTask.
     */
    public final void clearInputs() {
        this.cardNumberInput.getEditText().setText("");
        this.expiryInput.getEditText().setText("");
    }

    public final void focusCardNumber() {
        focusAndShowKeyboard(this.cardNumberInput.getEditText());
    }

    /**
     * The view's context must be a PayActivity, or the cast throws ClassCastException. This hands
     * the activity a ContentViewRunnable, passes confirm then cancel to bindButtons, and sets soft
     * input mode 2 (SOFT_INPUT_STATE_HIDDEN) so the keyboard starts hidden.
     */
    protected final void onAttachedToWindow() {
        PayActivity localPayActivity = (PayActivity) getContext();
        localPayActivity.a(new ContentViewRunnable(this, localPayActivity));
        bindButtons(this.confirmButton, this.cancelButton);
        localPayActivity.getWindow().setSoftInputMode(2);
        super.onAttachedToWindow();
    }

    protected final void onDetachedFromWindow() {
        // Clears focus before detaching so no input field keeps it once the view leaves the
        // window.
        clearFocus();
        super.onDetachedFromWindow();
    }
}
