/*
 * Builds the card payment page in code and connects its buttons to small listener classes. The
 * constructor stacks four parts, placed with RelativeLayout rules that refer to sibling ids. They
 * are a header, a step indicator, a scroll area holding a cell table (title, card details, a
 * read-only phone row, an SMS code row with a send button), and a cancel/next button pair.
 * SmsSendClickListener and NextClickListener read phoneField, pwdField and sendCodeButton
 * directly, and call focusAndShowKeyboard to send the user to a field. refreshCardInfo fills the
 * card details and phone from the shared pay request.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public final class CardPayView extends BaseCardView {
    /**
     * Package-private so SmsSendClickListener can pass it to SmsCodeTask together with the phone
     * number.
     */
    CountdownButton sendCodeButton;
    /**
     * Holds the SMS code that NextClickListener checks, despite its name; it is limited to 6
     * numeric characters below.
     */
    EditRow pwdField = null;
    private CardDetailView cardInfoView;
    /**
     * Read by both click listeners and SmsDismissListener, so it must be assigned before any click
     * can happen.
     */
    EditRow phoneField;
    private Button cancelButton = null;
    private Button nextButton = null;
    /**
     * Field initialisers run before the constructor body, so both listeners exist when the buttons
     * are wired below.
     */
    private View.OnClickListener sendCodeListener = new SmsSendClickListener(this);

    private View.OnClickListener nextListener = new NextClickListener(this);

    public CardPayView(Context context) {
        super(context);

        Context ctx = this.context;
        // -1 for both sides is MATCH_PARENT, so the page fills its parent.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        setBackgroundColor(Labels.backgroundColor);

        int height = LayoutSizes.headerHeight;
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, height);
        HeaderView header = new HeaderView(ctx, Labels.headerTitleCard, (byte) 0);
        // The step indicator's BELOW rule refers to this id, so changing it breaks the stacking.
        header.setId(10001);
        addView(header, headerParams);

        StepIndicatorView stepIndicatorView = new StepIndicatorView(ctx, 20010);
        RelativeLayout.LayoutParams stepIndicatorParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 14 is CENTER_HORIZONTAL and rule 3 is BELOW, which places the indicator under the
        // header.
        stepIndicatorParams.addRule(14, -1);
        stepIndicatorParams.addRule(3, 10001);

        stepIndicatorParams.topMargin = LayoutSizes.mediumGap;
        stepIndicatorParams.leftMargin = LayoutSizes.mediumGap;
        stepIndicatorParams.rightMargin = LayoutSizes.mediumGap;
        // The scroll container's BELOW rule refers to 10042.
        stepIndicatorView.setId(10042);
        addView(stepIndicatorView, stepIndicatorParams);

        ScrollView scrollContainer = new ScrollView(ctx);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);

        scrollParams.addRule(3, 10042);

        scrollParams.topMargin = LayoutSizes.mediumGap;
        scrollParams.leftMargin = LayoutSizes.mediumGap;
        scrollParams.rightMargin = LayoutSizes.mediumGap;
        scrollParams.bottomMargin = LayoutSizes.mediumGap;
        addView(scrollContainer, scrollParams);

        scrollContainer.setVerticalScrollBarEnabled(false);
        scrollContainer.setHorizontalScrollBarEnabled(false);

        Context innerCtx = this.context;
        RelativeLayout contentLayout = new RelativeLayout(innerCtx);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        contentLayoutParams.bottomMargin = LayoutSizes.largeGap;
        scrollContainer.addView(contentLayout, contentLayoutParams);

        Context ctx2 = this.context;
        Context ctx3 = this.context;
        List<CellGroup> cellGroups = new ArrayList<CellGroup>();
        CellGroup titleGroup = new CellGroup();
        titleGroup.setType(CellType.ECellTitle);
        Context titleCtx = this.context;
        TextView titleText = new TextView(titleCtx);
        titleText.setGravity(16);
        titleText.setText(Labels.cardTitle);
        titleText.setTextColor(Labels.titleTextColor);
        titleText.setTextSize(Labels.titleTextSize);
        titleGroup.addItem(titleText);
        cellGroups.add(titleGroup);

        CellGroup cardDetailGroup = new CellGroup(-2);
        Context cardCtx = this.context;
        this.cardInfoView = new CardDetailView(cardCtx);
        // Always shown on this page, whereas PwdPayView ties the same button to its quickPay flag.
        this.cardInfoView.setButtonVisible(true);
        cardDetailGroup.addItem(this.cardInfoView);
        cellGroups.add(cardDetailGroup);

        CellGroup phoneGroup = new CellGroup();
        phoneGroup.setType(CellType.ECellContainBtn);
        Context phoneCtx = this.context;
        this.phoneField = new EditRow(phoneCtx);
        this.phoneField.getEditText()
                .setTextSize(ScreenMetrics.adjustForDensity(Labels.inputTextSize));
        // The 11-character cap matches the exact-11 length that SmsSendClickListener and
        // NextClickListener require.
        this.phoneField.getEditText().setFilters(
                new InputFilter[] {
                    new InputFilter.LengthFilter(11)
                });
        // 2 is InputType.TYPE_CLASS_NUMBER, which brings up a numeric keyboard.
        this.phoneField.getEditText().setInputType(2);
        // Not user-editable; its text comes only from refreshCardInfo.
        this.phoneField.getEditText().setEnabled(false);
        phoneGroup.addItem(this.phoneField);

        // Invisible placeholder keeps the phone row aligned with the code row below
        StateListDrawable hiddenDrawable = DrawableLoader
                .createStateListDrawable(this.context, DrawableLoader.drawableIdsJ);
        Context hiddenCtx = this.context;
        CountdownButton hiddenBtn = new CountdownButton(hiddenCtx, "", hiddenDrawable);
        hiddenBtn.setVisibility(4);
        phoneGroup.addItem(hiddenBtn);
        cellGroups.add(phoneGroup);

        CellGroup pwdGroup = new CellGroup();
        pwdGroup.setType(CellType.ECellContainBtn);
        Context pwdCtx = this.context;
        this.pwdField = new EditRow(pwdCtx);
        this.pwdField.getEditText().setTextSize(
                ScreenMetrics.adjustForDensity(Labels.inputTextSize));
        this.pwdField.getEditText().setHintTextColor(Labels.hintTextColor);
        this.pwdField.getEditText().setHint(Labels.pwdHint);
        // With this cap, NextClickListener's "at least 6" check accepts only exactly 6 characters.
        this.pwdField.getEditText().setFilters(
                new InputFilter[] {
                    new InputFilter.LengthFilter(6)
                });
        // Numeric input, as for the phone field.
        this.pwdField.getEditText().setInputType(2);
        pwdGroup.addItem(this.pwdField);

        StateListDrawable sendCodeDrawable = DrawableLoader
                .createStateListDrawable(this.context, DrawableLoader.drawableIdsJ);
        Context codeCtx = this.context;
        this.sendCodeButton = new CountdownButton(codeCtx, Labels.sendCodeText, sendCodeDrawable,
                LayoutSizes.wideWidth, LayoutSizes.arrowSize);
        // -1 is opaque white (0xFFFFFFFF).
        this.sendCodeButton.setTextColor(-1);
        this.sendCodeButton.setOnClickListener(sendCodeListener);
        pwdGroup.addItem(this.sendCodeButton);
        cellGroups.add(pwdGroup);

        CellTableLayout cardTable = new CellTableLayout(ctx2, cellGroups);
        // The button row's BELOW rule refers to 10005.
        cardTable.setId(10005);
        RelativeLayout.LayoutParams cardTableParams = new RelativeLayout.LayoutParams(-1, -2);
        contentLayout.addView(cardTable, cardTableParams);

        Context buttonCtx = this.context;
        RelativeLayout buttonLayout = new RelativeLayout(buttonCtx);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        buttonLayoutParams.addRule(3, 10005);
        buttonLayoutParams.addRule(14, -1);
        buttonLayoutParams.topMargin = LayoutSizes.largeGap;
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setId(10043);
        contentLayout.addView(buttonLayout);

        // Each button gets half of what remains after three gaps: the scroll area's two side
        // margins and the next button's left margin. For example, 480 with mediumGap 10 gives (480
        // - 30) / 2 = 225.
        int buttonWidth = (LayoutSizes.statusBarHeight - 3 * LayoutSizes.mediumGap) / 2;
        Context cancelCtx = this.context;
        this.cancelButton = new Button(cancelCtx);
        Drawable cancelDrawable = DrawableLoader.createStateListDrawable(this.context,
                DrawableLoader.drawableIdsG);
        this.cancelButton.setBackgroundDrawable(cancelDrawable);
        this.cancelButton.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        this.cancelButton.setTextColor(Labels.cancelTextColor);
        this.cancelButton.setText(Labels.cancelText);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(buttonWidth,
                LayoutSizes.buttonHeight);
        this.cancelButton.setLayoutParams(cancelParams);
        // The next button's RIGHT_OF rule (rule 1) refers to 10041, which puts it to the right of
        // cancel.
        this.cancelButton.setId(10041);
        this.cancelButton.setOnClickListener(new CancelClickListener2(this));
        buttonLayout.addView(this.cancelButton);

        Context nextCtx = this.context;
        this.nextButton = new Button(nextCtx);
        Drawable nextDrawable = DrawableLoader.createStateListDrawable(this.context,
                DrawableLoader.drawableIdsF);
        this.nextButton.setBackgroundDrawable(nextDrawable);
        this.nextButton.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        this.nextButton.setTextColor(Labels.nextTextColor);
        this.nextButton.setText(Labels.nextCardText);
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(buttonWidth,
                LayoutSizes.buttonHeight);
        nextParams.addRule(1, 10041);
        nextParams.leftMargin = LayoutSizes.mediumGap;
        this.nextButton.setLayoutParams(nextParams);
        this.nextButton.setOnClickListener(this.nextListener);
        buttonLayout.addView(this.nextButton);
    }

    /**
     * Shared helper that the listeners and the dialog-dismiss listeners use to bring a field
     * forward. It focuses the field and selects its text so typing replaces it. toggleSoftInput
     * flips the keyboard's current state instead of forcing it open.
     */
    final void focusAndShowKeyboard(EditText field) {
        field.requestFocus();
        field.selectAll();

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
        imm.toggleSoftInput(0, 0);
    }

    /**
     * Reloads the card detail text and copies the merchant's stored phone into the read-only phone
     * field.
     */
    public final void refreshCardInfo() {
    	Logger.log("uppay", "updateViewText() +++");
        this.cardInfoView.updateViewText();
        this.phoneField.getEditText().setText(this.payRequest.merchant.getPhone());
    	Logger.log("uppay", "updateViewText() ---");
    }

    /**
     * Empties the SMS code field.
     */
    public final void clearPwdInput() {
        this.pwdField.getEditText().setText("");
    }

    /**
     * Focuses the SMS code field and toggles the soft keyboard.
     */
    public final void focusPwdInput() {
        focusAndShowKeyboard(this.pwdField.getEditText());
    }

    @Override
    protected final void onAttachedToWindow() {
        // The cast needs the page to be hosted by PayActivity; any other context throws
        // ClassCastException here.
        PayActivity activity = (PayActivity) getContext();
        // Back presses now run SetViewRunnable, which swaps the activity content to another view.
        activity.setBackAction(new SetViewRunnable(this, activity));

        initButtons(this.nextButton, this.cancelButton);

        // 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard does not open by itself when the page
        // appears.
        activity.getWindow().setSoftInputMode(2);
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Drops focus before detaching so no field keeps focus after the page leaves the window.
        clearFocus();
        super.onDetachedFromWindow();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
