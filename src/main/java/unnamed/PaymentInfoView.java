/*
 * Builds a payment form with a card number row, a phone row, an optional verification code row
 * with a send-code button, and an agreement checkbox, followed by two footer buttons and a tips
 * list. The constructor's boolean decides whether the verification row exists, and with it
 * cvvInput and sendCodeButton. CardNumberTextWatcher keeps the card number grouped in fours.
 * focusField and clearField address rows by number: 1 is the card, 2 the phone, 3 the verification
 * code. isValidLuhn and isValidPhone are static checks on raw strings.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.text.InputFilter;
import android.text.TextWatcher;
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

/**
 * 支付银行卡信息布局视图
 */
public final class PaymentInfoView extends BaseCardView {

	/**
	 * Copies the constructor argument; clearErrors reads it.
	 */
	private boolean showExtraField;
	private Button okButton;
	private Button cancelButton;
	EditRow cardNumberInput;
	EditRow phoneInput;
	/**
	 * Null when showExtraField is false, which is why focusField, clearField and clearErrors check
	 * it.
	 */
	EditRow cvvInput;
	CheckBoxView agreementBox;
	private CountdownButton clearIcon;
	/**
	 * Stays null when the verification row is not built.
	 */
	CountdownButton sendCodeButton;
	private TextWatcher cardNumberWatcher;
	private View.OnClickListener resetClickListener;
	private View.OnClickListener cancelClickListener;
	private View.OnClickListener clearClickListener;
	private View.OnClickListener sendCodeClickListener;

	// Luhn check digit validation
	public static boolean isValidLuhn(String code) {
		// Expects a non-empty string of digits only, with any spaces stripped first. An empty
		// string makes charAt(i - 1) throw, and any other character skews the sum. j counts
		// positions leftward, starting from the digit just before the check digit.
		int i = code.length();
		int j = 0;
		char checkDigit = code.charAt(i - 1);
		int subCode = 0;
		for (int idx = i - 2; idx >= 0; idx--) {
			char c = code.charAt(idx);
			int oddDigit = c - '0';
			// Even positions, starting with the digit next to the check digit, are doubled and
			// their two digits summed: 8 becomes 16, then 1 + 6 = 7.
			if (j % 2 == 0)
				oddDigit = oddDigit * 2 / 10 + oddDigit * 2 % 10;
			subCode += oddDigit;
			j++;
		}
		// For example, in "79927398713" the other digits contribute 67, and 10 - 7 = 3 matches the
		// final '3'. A sum that is a multiple of 10 requires '0'.
		char computedCheckDigit = subCode % 10 == 0 ? '0'
				: (char) (48 + (10 - subCode % 10));
		return checkDigit == computedCheckDigit;
	}

	public static boolean isValidPhone(String number) {
		// Requires a 1 followed by exactly ten digits, 11 characters in all, which matches
		// phoneInput's LengthFilter(11).
		return number.matches("^1\\d{10}$");
	}

	public PaymentInfoView(Context paramContext, boolean isShowExtraField) {
		super(paramContext);
		showExtraField = false;
		cardNumberWatcher = new CardNumberTextWatcher(this);
		resetClickListener = new ResetClickListener2(this);
		cancelClickListener = new PaymentCancelClickListener(this);
		clearClickListener = new QueryClickListener(this);
		sendCodeClickListener = new SendCodeClickListener(this);
		showExtraField = isShowExtraField;

		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		setLayoutParams(localLayoutParams);
		setBackgroundColor(Labels.backgroundColor);

		RelativeLayout.LayoutParams topRelativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				LayoutSizes.headerHeight);

		// -1 is RelativeLayout.TRUE, so the header is pinned to the top.
		topRelativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		HeaderView topView = new HeaderView(context, Labels.paymentInfoTitle,
				(byte) 0);
		// The ids chain the layout: header 10001, step view 10042, table 10005, footer 10043, left
		// button 10041. BELOW and RIGHT_OF rules further down use these values.
		topView.setId(10001);

		addView(topView, topRelativeParams);

		StepIndicatorView stepView = new StepIndicatorView(context, 20008);
		RelativeLayout.LayoutParams stepViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		stepViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.LayoutParams.FILL_PARENT);
		stepViewParams.addRule(RelativeLayout.BELOW, 10001);
		stepViewParams.topMargin = LayoutSizes.mediumGap;
		stepViewParams.leftMargin = LayoutSizes.mediumGap;
		stepViewParams.rightMargin = LayoutSizes.mediumGap;
		stepView.setId(10042);
		addView(stepView, stepViewParams);

		ScrollView bottomScrollView = new ScrollView(context);
		RelativeLayout.LayoutParams bottomScrollViewParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		bottomScrollViewParams.addRule(RelativeLayout.BELOW, 10042);
		bottomScrollViewParams.topMargin = LayoutSizes.mediumGap;
		bottomScrollViewParams.leftMargin = LayoutSizes.mediumGap;
		bottomScrollViewParams.rightMargin = LayoutSizes.mediumGap;
		bottomScrollViewParams.bottomMargin = LayoutSizes.mediumGap;
		addView(bottomScrollView, bottomScrollViewParams);
		bottomScrollView.setVerticalScrollBarEnabled(false);
		bottomScrollView.setHorizontalScrollBarEnabled(false);
		RelativeLayout tempRelativeLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams tempRelativeLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tempRelativeLayoutParams.bottomMargin = LayoutSizes.largeGap;
		bottomScrollView.addView(tempRelativeLayout,
				tempRelativeLayoutParams);
		Context localContext = context;
		boolean addExtra = showExtraField;
		List localArrayList = new ArrayList();
		CellGroup localCellGroup = new CellGroup();
		localCellGroup.setType(CellType.ECellTitle);
		TextView localTextView1 = new TextView(localContext);
		// 16 is Gravity.CENTER_VERTICAL.
		localTextView1.setGravity(16);
		localTextView1.setText(Labels.paymentInfoSectionTitle);
		localTextView1.setTextColor(Labels.titleTextColor);
		localTextView1.setTextSize(ScreenMetrics
				.adjustForDensity(Labels.titleTextSize));
		localCellGroup.addItem(localTextView1);
		localArrayList.add(localCellGroup);
		CellGroup localCellGroup2 = new CellGroup();
		localCellGroup2.setType(CellType.ECellContainBtn);
		cardNumberInput = new EditRow(localContext);
		cardNumberInput.getEditText().setTextSize(
				ScreenMetrics.adjustForDensity(Labels.inputTextSize));
		cardNumberInput.getEditText().setHintTextColor(Labels.hintTextColor);
		cardNumberInput.getEditText().setHint(Labels.cardNumberHint);
		// 23 allows 19 digits plus the four spaces that CardNumberTextWatcher inserts before the
		// 5th, 9th, 13th and 17th digits.
		cardNumberInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(23) });
		cardNumberInput.getEditText().setInputType(2);
		localCellGroup2.addItem(cardNumberInput);
		StateListDrawable clearDrawable = DrawableLoader.createStateListDrawable(localContext, DrawableLoader.iconButtonStates);
		// clearClickListener is attached only at the end of the constructor.
		clearIcon = new CountdownButton(localContext, "", clearDrawable, LayoutSizes.wideWidth, LayoutSizes.arrowSize);
		localCellGroup2.addItem(clearIcon);
		localArrayList.add(localCellGroup2);

		CellGroup localCellGroup3 = new CellGroup();
		localCellGroup3.setType(CellType.ECellContainBtn);
		phoneInput = new EditRow(localContext);
		phoneInput.getEditText().setTextSize(
				ScreenMetrics.adjustForDensity(Labels.inputTextSize));
		phoneInput.getEditText().setHintTextColor(Labels.hintTextColor);
		phoneInput.getEditText().setHint(Labels.phoneHint);
		phoneInput.getEditText().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(11) });
		phoneInput.getEditText().setInputType(2);
		localCellGroup3.addItem(phoneInput);
		StateListDrawable phoneState = DrawableLoader.createStateListDrawable(localContext, DrawableLoader.iconButtonStates);
		// invisible placeholder keeping the row aligned with the others
		CountdownButton phoneButton = new CountdownButton(localContext, "",phoneState);
		phoneButton.setVisibility(View.INVISIBLE);
		localCellGroup3.addItem(phoneButton);
		localArrayList.add(localCellGroup3);
		// When showExtraField is false this block is skipped, so cvvInput and sendCodeButton stay
		// null and the form has one row fewer.
		if (addExtra) {
			CellGroup localCellGroup4 = new CellGroup();
			localCellGroup4.setType(CellType.ECellContainBtn);
			cvvInput = new EditRow(localContext);
			cvvInput.getEditText().setTextSize(
					ScreenMetrics.adjustForDensity(Labels.inputTextSize));
			cvvInput.getEditText().setHintTextColor(Labels.hintTextColor);
			cvvInput.getEditText().setHint(Labels.verificationHint);
			// Caps the verification code at six characters.
			cvvInput.getEditText().setFilters(
					new InputFilter[] { new InputFilter.LengthFilter(6) });
			cvvInput.getEditText().setInputType(2);
			localCellGroup4.addItem(cvvInput);
			StateListDrawable phoneDrawb = DrawableLoader.createStateListDrawable(localContext, DrawableLoader.actionButtonStates);
			String postStr = Labels.sendCodeText;
			int width = LayoutSizes.wideWidth;
			int height = LayoutSizes.arrowSize;
			sendCodeButton = new CountdownButton(localContext,postStr,phoneDrawb,width, height);
			sendCodeButton.setOnClickListener(sendCodeClickListener);
			sendCodeButton.setTextColor(Labels.primaryButtonTextColor);
			localCellGroup4.addItem(sendCodeButton);
			localArrayList.add(localCellGroup4);
		}
		CellGroup localCellGroup5 = new CellGroup();
		localCellGroup5.setType(CellType.ECellContainChkBox);
		String agree = Labels.agreementText;
		// clearErrors and uncheckAgreement both uncheck this box.
		agreementBox = new CheckBoxView(localContext, agree, 1);
		localCellGroup5.addItem(agreementBox);
		localArrayList.add(localCellGroup5);
		CellTableLayout cellTableLayout = new CellTableLayout(localContext, localArrayList);
		cellTableLayout.setId(10005);
		tempRelativeLayout.addView(cellTableLayout,
				new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT));

		Context localContext3 = context;
		RelativeLayout footLayout = new RelativeLayout(localContext3);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams3.addRule(RelativeLayout.BELOW, 10005);
		localLayoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL,
				RelativeLayout.LayoutParams.FILL_PARENT);
		localLayoutParams3.topMargin = LayoutSizes.largeGap;
		footLayout.setLayoutParams(localLayoutParams3);
		footLayout.setId(10043);
		tempRelativeLayout.addView(footLayout);

		// Uses the same width formula as CardInfoView, for example (480 - 3 * 10) / 2 = 225 px.
		int buttonWidth = (LayoutSizes.statusBarHeight - 3 * LayoutSizes.mediumGap)
				/ 2;
		Context localContext1 = context;
		this.okButton = new Button(localContext1);
		this.okButton
				.setBackgroundDrawable(DrawableLoader.createStateListDrawable(
						this.context, DrawableLoader.secondaryButtonStates));
		this.okButton.setTextSize(ScreenMetrics
				.adjustForDensity(Labels.buttonTextSize));
		this.okButton.setTextColor(Labels.secondaryButtonTextColor);
		this.okButton.setText(Labels.paymentOkText);
		// 10041 is the RIGHT_OF anchor for cancelButton, so okButton sits on the left.
		this.okButton.setId(10041);
		// okButton receives resetClickListener, which calls goBack through ResetClickListener2;
		// cancelButton receives PaymentCancelClickListener.
		this.okButton.setOnClickListener(this.resetClickListener);
		RelativeLayout.LayoutParams localLayoutParams4 = new RelativeLayout.LayoutParams(
				buttonWidth, LayoutSizes.buttonHeight);
		footLayout.addView(this.okButton, localLayoutParams4);
		Context localContext2 = this.context;
		this.cancelButton = new Button(localContext2);
		this.cancelButton
				.setBackgroundDrawable(DrawableLoader.createStateListDrawable(
						this.context, DrawableLoader.primaryButtonStates));
		this.cancelButton.setTextSize(ScreenMetrics
				.adjustForDensity(Labels.buttonTextSize));
		this.cancelButton.setTextColor(Labels.primaryButtonTextColor);
		this.cancelButton.setText(Labels.paymentCancelText);
		this.cancelButton.setOnClickListener(this.cancelClickListener);
		RelativeLayout.LayoutParams localLayoutParams5 = new RelativeLayout.LayoutParams(
				buttonWidth, LayoutSizes.buttonHeight);
		localLayoutParams5.addRule(RelativeLayout.RIGHT_OF, 10041);
		localLayoutParams5.leftMargin = LayoutSizes.mediumGap;

		footLayout.addView(this.cancelButton, localLayoutParams5);
		// The tips list holds a single item and is placed BELOW the footer (10043).
		List localArrayList4 = new ArrayList();
		localArrayList4.add(Labels.tipItem);
		Context localContext4 = this.context;
		 String bk = Labels.tipsTitle;
		CardListView2 localCardListView2 = new CardListView2(
				localContext4, bk, localArrayList4);
		RelativeLayout.LayoutParams localLayoutParams7 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams7.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.FILL_PARENT);
		localLayoutParams7.addRule(RelativeLayout.BELOW, 10043);
		localLayoutParams7.topMargin = LayoutSizes.largeGap;
		tempRelativeLayout.addView(localCardListView2, localLayoutParams7);

		// The watcher is attached last, once cardNumberInput exists, because each of its callbacks
		// writes back into paymentInfoView.cardNumberInput.
		this.cardNumberInput.getEditText().addTextChangedListener(
				this.cardNumberWatcher);
		this.clearIcon.setOnClickListener(this.clearClickListener);

	}

	/**
	 * Works like CardInfoView's focusAndShowKeyboard: it requests focus, selects all the text and
	 * toggles the soft keyboard.
	 */
	private void focusAndShowKeyboard(EditText localEditText) {
		localEditText.requestFocus();
		localEditText.selectAll();
		InputMethodManager localInputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		localInputMethodManager.toggleSoftInput(0, 0);
	}

	/**
	 * 1 is the card number, 2 the phone, and 3 the verification code when that row exists; any
	 * other value does nothing.
	 */
	public final void focusField(int i) {
		if (i == 1) {
			focusAndShowKeyboard(this.cardNumberInput.getEditText());
		} else if (i == 2) {
			focusAndShowKeyboard(phoneInput.getEditText());
		} else if ((i == 3) && (this.cvvInput != null)) {
			focusAndShowKeyboard(cvvInput.getEditText());
		}
	}

	/**
	 * The showExtraField and null checks skip the verification row when it was never built.
	 */
	public final void clearErrors() {
		cardNumberInput.clearText();
		phoneInput.clearText();
		if ((showExtraField) && (this.cvvInput != null)) {
			this.cvvInput.clearText();
		}

		this.agreementBox.setChecked(false);
	}

	/**
	 * Uses the same numbering as focusField, and values other than 1 to 3 are ignored.
	 */
	public final void clearField(int fieldId) {
		if (fieldId == 1) {
			this.cardNumberInput.clearText();
		} else if (fieldId == 2) {
			this.phoneInput.clearText();
		} else if ((fieldId == 3) && (this.cvvInput != null)) {
			this.cvvInput.clearText();
		}
	}

	public final void uncheckAgreement() {
		this.agreementBox.setChecked(false);
	}

	/**
	 * Follows the same steps as CardInfoView's attach but hands the activity a SetContentRunnable
	 * and passes cancelButton, the right-hand button, before okButton.
	 */
	protected final void onAttachedToWindow() {
		PayActivity localPayActivity = (PayActivity) getContext();
		localPayActivity.a(new SetContentRunnable(this, localPayActivity));
		bindButtons(this.cancelButton, this.okButton);
		// 设置输入的操作
		localPayActivity.getWindow().setSoftInputMode(2);
		super.onAttachedToWindow();
	}

	protected final void onDetachedFromWindow() {
		// Clears focus before detaching so no field keeps it after the view leaves the window.
		clearFocus();
		super.onDetachedFromWindow();
	}
}
