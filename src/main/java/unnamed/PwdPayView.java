/*
 * Builds the password page, where the password is entered through a keypad popup instead of the
 * system keyboard. The constructor lays out a header, a step indicator and a scrolling cell table
 * (title, card details, password field) above back and next buttons. pwdDigits holds the entered
 * values, which PwdNextClickListener decrypts by position. resetPwdInput returns the field to its
 * hint text and empties that list. setQuickPay switches the labels and decides whether
 * PwdNextClickListener starts a BalanceTask or a PurchaseTask.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public final class PwdPayView extends BaseCardView {
    /**
     * Read by PwdNextClickListener to choose the task; changed only through setQuickPay.
     */
    boolean quickPay;
    private HeaderView titleBar = null;
    EditRow pwdField = null;
    /**
     * Replaced by a new popup on each showKeyboard call.
     */
    KeypadPopup keyboard = null;
    private Button nextButton = null;
    private Button backButton = null;
    /**
     * Package-private so PwdNextClickListener can read each entry by index 0 to 5.
     */
    List pwdDigits = null;
    private View.OnClickListener keyboardListener = null;

    /**
     * The field has no system input, so this touch listener is the way the keypad is opened from
     * it.
     */
    private View.OnTouchListener touchListener = new PwdTouchListener(this);

    private View.OnClickListener nextListener = new PwdNextClickListener(this);

    /**
     * The back button is wired to this listener.
     */
    private View.OnClickListener cancelListener = new KeypadClearListener(this);
    private CardDetailView cardInfoView;
    private static List digitList = new ArrayList(10);

    static {
        for (int i = 0; i < 10; i++)
            digitList.add(Integer.valueOf(i));
    }

    public PwdPayView(Context context) {
        super(context);

        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));

        setBackgroundColor(Labels.backgroundColor);

        int height = LayoutSizes.headerHeight;
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, height);
        this.titleBar = new HeaderView(context, Labels.headerTitlePwd, (byte) 0);
        this.titleBar.setId(10001);
        addView(this.titleBar, headerParams);

        // Unlike CardPayView, this indicator is MATCH_PARENT wide (-1).
        StepIndicatorView stepIndicatorView = new StepIndicatorView(context, 20001);
        RelativeLayout.LayoutParams stepIndicatorParams = new RelativeLayout.LayoutParams(-1, -2);
        stepIndicatorParams.addRule(14, -1);
        stepIndicatorParams.addRule(3, 10001);

        stepIndicatorParams.topMargin = LayoutSizes.mediumGap;
        stepIndicatorParams.leftMargin = LayoutSizes.mediumGap;
        stepIndicatorParams.rightMargin = LayoutSizes.mediumGap;
        stepIndicatorView.setId(10042);
        addView(stepIndicatorView, stepIndicatorParams);

        ScrollView scrollLayout = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);

        scrollParams.addRule(3, 10042);

        scrollParams.topMargin = LayoutSizes.mediumGap;
        scrollParams.leftMargin = LayoutSizes.mediumGap;
        scrollParams.rightMargin = LayoutSizes.mediumGap;
        scrollParams.bottomMargin = LayoutSizes.mediumGap;
        addView(scrollLayout, scrollParams);

        // Only the horizontal scrollbar is turned off here; CardPayView also hides the vertical
        // one.
        scrollLayout.setHorizontalScrollBarEnabled(false);

        Context mainCtxReflex = this.context;
        RelativeLayout contentLayout = new RelativeLayout(mainCtxReflex);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        contentLayoutParams.bottomMargin = LayoutSizes.largeGap;
        scrollLayout.addView(contentLayout, contentLayoutParams);

        Context mainCtx = this.context;
        Context ctx2Reflex = this.context;
        List cellGroups = new ArrayList();
        CellGroup titleGroup = new CellGroup();

        titleGroup.setType(CellType.ECellTitle);
        Context titleCtx = ctx2Reflex;
        TextView titleText = new TextView(titleCtx);
        titleText.setGravity(16);
        titleText.setText(Labels.pwdTitle);
        titleText.setTextColor(Labels.titleTextColor);
        titleText.setTextSize(Labels.titleTextSize);
        titleGroup.addItem(titleText);
        cellGroups.add(titleGroup);

        CellGroup cardGroup = new CellGroup(-2);

        cardGroup.setType(CellType.ECellCardDetail);
        Context cardCtx = ctx2Reflex;
        this.cardInfoView = new CardDetailView(cardCtx);
        cardGroup.addItem(this.cardInfoView);
        cellGroups.add(cardGroup);

        CellGroup pwdGroup = new CellGroup();

        Context pwdCtx = ctx2Reflex;
        this.pwdField = new EditRow(pwdCtx);
        this.pwdField.getEditText().setTextSize(
                ScreenMetrics.adjustForDensity(Labels.pwdTextSize));
        this.pwdField.getEditText().setHintTextColor(Labels.hintTextColor);
        this.pwdField.getEditText().setHint(Labels.pwdHintAlt);
        // No system keyboard; touching the field opens the keypad popup
        this.pwdField.getEditText().setInputType(0);
        this.pwdField.getEditText().setOnTouchListener(this.touchListener);
        // 0 is fully transparent, so the row draws no background of its own.
        this.pwdField.setBackgroundColor(0);
        pwdGroup.addItem(this.pwdField);

        Context testCtx = ctx2Reflex;
        TextView hiddenText = new TextView(testCtx);
        // An invisible view that takes the row's second slot without showing anything.
        hiddenText.setVisibility(4);
        pwdGroup.addItem(hiddenText);
        cellGroups.add(pwdGroup);

        CellTableLayout cardTable = new CellTableLayout(mainCtx, cellGroups, true);
        cardTable.setId(10005);
        RelativeLayout.LayoutParams cardTableParams = new RelativeLayout.LayoutParams(-1, -2);
        contentLayout.addView(cardTable, cardTableParams);

        Context buttonCtx = mainCtx;
        RelativeLayout buttonLayout = new RelativeLayout(buttonCtx);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        buttonLayoutParams.addRule(3, 10005);
        buttonLayoutParams.addRule(14, -1);
        buttonLayoutParams.topMargin = LayoutSizes.largeGap;
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setId(10043);
        contentLayout.addView(buttonLayout);

        // Same half-width formula as CardPayView: three gaps are removed, then the rest is split
        // between two buttons.
        int buttonWidth = (LayoutSizes.statusBarHeight - 3 * LayoutSizes.mediumGap) / 2;
        Context cancelCtx = mainCtx;
        this.backButton = new Button(cancelCtx);
        Drawable cancelDrawable = DrawableLoader.createStateListDrawable(this.context,
                DrawableLoader.drawableIdsG);
        this.backButton.setBackgroundDrawable(cancelDrawable);
        this.backButton.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        this.backButton.setTextColor(Labels.cancelTextColor);
        this.backButton.setText(Labels.backText);
        this.backButton.setId(10041);
        this.backButton.setOnClickListener(this.cancelListener);
        buttonLayout.addView(this.backButton, new RelativeLayout.LayoutParams(buttonWidth,
                LayoutSizes.buttonHeight));

        Context nextCtx = mainCtx;
        this.nextButton = new Button(nextCtx);
        Drawable nextDrawable = DrawableLoader.createStateListDrawable(this.context,
                DrawableLoader.drawableIdsF);
        this.nextButton.setBackgroundDrawable(nextDrawable);
        this.nextButton.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        this.nextButton.setTextColor(Labels.nextTextColor);
        this.nextButton.setText(Labels.nextText);
        this.nextButton.setOnClickListener(this.nextListener);
        RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(buttonWidth,
                LayoutSizes.buttonHeight);
        // RIGHT_OF the back button, whose id is 10041.
        nextParams.addRule(1, 10041);
        nextParams.leftMargin = LayoutSizes.mediumGap;
        buttonLayout.addView(this.nextButton, nextParams);

        this.pwdDigits = null;
        // Capacity 6 matches the six entries PwdNextClickListener requires.
        this.pwdDigits = new ArrayList(6);
        // Created last, after pwdDigits exists.
        this.keyboardListener = new KeypadInputListener(this);
    }

    /**
     * Updates the card detail button, title and next label to match the mode. For example, true
     * shows headerTitlePwd and nextText, while false shows headerTitleAlt and nextTextAlt.
     */
    public final void setQuickPay(boolean quickPay) {
        this.quickPay = quickPay;
        this.cardInfoView.setButtonVisible(this.quickPay);

        if (this.quickPay) {
            this.titleBar.setLabel(Labels.headerTitlePwd);
            this.nextButton.setText(Labels.nextText);
        } else {
            this.titleBar.setLabel(Labels.headerTitleAlt);
            this.nextButton.setText(Labels.nextTextAlt);
        }
    }

    /**
     * Focuses the password field and opens a fresh keypad popup anchored to this page.
     */
    public final void showKeyboard() {
        this.pwdField.getEditText().requestFocus();

        this.keyboard = new KeypadPopup(getContext(), this.keyboardListener);
        this.keyboard.showPopup(this);
    }

    public final void refreshCardInfo() {
        this.cardInfoView.updateViewText();
    }

    /**
     * Shows the hint string as real text in the hint colour, then drops all stored entries.
     * PwdNextClickListener calls this after reading them, and again on every failed attempt.
     */
    final void resetPwdInput() {
        this.pwdField.setText(Labels.pwdHintAlt);
        this.pwdField.setTextColor(Labels.hintTextColor);
        this.pwdDigits.clear();
    }

    @Override
    protected final void onAttachedToWindow() {
        // The cast requires PayActivity as the host.
        PayActivity activity = (PayActivity) getContext();
        // Back presses now run PageSwitchTask for this page.
        activity.setBackAction(new PageSwitchTask(this, activity));

        initButtons(this.nextButton, this.backButton);

        // Clears any earlier entry each time the page is attached.
        resetPwdInput();
        super.onAttachedToWindow();
    }
}
