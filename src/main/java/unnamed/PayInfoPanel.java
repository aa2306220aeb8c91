/*
 * Builds the order confirmation screen. At the top is a header, then a step indicator fixed at
 * step 20005, then a scroll area. The scroll area holds a table of cell groups (title, merchant or
 * order number, amount, trade number, current time, bank name, masked card number), an agreement
 * checkbox shown only when binding is enabled, and a confirm button handled by
 * ConfirmClickListener3. Text and values come from the inherited request field: inputState.mode 2
 * changes the title, the second row and the amount label, and secondaryConfig supplies the bank
 * and card. On attach, it passes a SuccessCallback to the hosting PayActivity's a method.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public final class PayInfoPanel extends BaseCardView {
	/**
	 * Stays null unless inputState.bindEnabled is set; ConfirmClickListener3 treats null the same
	 * as unchecked.
	 */
	CheckBoxView agreementCheckBox = null;

	/**
	 * Field initializers run before the constructor body, so the listener already exists when the
	 * button is wired near the end of the constructor.
	 */
	private View.OnClickListener clickListener = new ConfirmClickListener3(this);

	@Override
	protected final void onAttachedToWindow() {
		// The cast requires the panel's context to be a PayActivity; any other context throws
		// ClassCastException.
		PayActivity act = (PayActivity) getContext();
		act.a(new SuccessCallback(this, act));
		super.onAttachedToWindow();
	}

	public PayInfoPanel(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Labels.colorBackground);

		int headerHeight = LayoutSizes.headerHeight;
		RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, headerHeight);
		headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);

		String headerTitle = Labels.headerTitle;
		HeaderView header = new HeaderView(context, headerTitle, (byte) 0);
		header.setId(10001);
		addView(header, headerParams);

		// For step 20005, StepIndicatorView fills every cell in both its three-cell and four-cell
		// layouts, 3 of 3 or 4 of 4.
		StepIndicatorView stepIndicator = new StepIndicatorView(context, 20005);
		RelativeLayout.LayoutParams stepParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		stepParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// Vertical order is header 10001, then step indicator 10042, then the scroll view.
		stepParams.addRule(RelativeLayout.BELOW, 10001);
		stepParams.topMargin = LayoutSizes.mediumGap;
		stepParams.leftMargin = LayoutSizes.mediumGap;
		stepParams.rightMargin = LayoutSizes.mediumGap;
		stepIndicator.setId(10042);
		addView(stepIndicator, stepParams);

		ScrollView scrollView = new ScrollView(context);
		RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		scrollParams.addRule(RelativeLayout.BELOW, 10042);
		scrollParams.topMargin = LayoutSizes.mediumGap;
		scrollParams.leftMargin = LayoutSizes.mediumGap;
		scrollParams.rightMargin = LayoutSizes.mediumGap;
		scrollParams.bottomMargin = LayoutSizes.mediumGap;

		addView(scrollView, scrollParams);
		scrollView.setHorizontalScrollBarEnabled(false);

		Context layoutContext = this.context;
		RelativeLayout contentLayout = new RelativeLayout(layoutContext);
		RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		contentParams.bottomMargin = LayoutSizes.largeGap;
		scrollView.addView(contentLayout, contentParams);

		Context itemContext = this.context;
		Context rowContext = this.context;

		// Groups are shown in the order they are added; only the first is typed ECellTitle and
		// only the last ECellTail, and the ones in between keep CellGroup's default type.
		List groups = new ArrayList();
		CellGroup titleGroup = new CellGroup();
		titleGroup.setType(CellType.ECellTitle);

		TextView titleView = new TextView(rowContext);
		titleView.setGravity(Gravity.CENTER_VERTICAL);

		// Mode 2 prefixes the title with Labels.labelTitlePrefix and shows the merchant name
		// instead of the order number in the next row.
		if (this.request.inputState.mode == 2) {
			titleView.setText(Labels.labelTitlePrefix + Labels.labelTitle);
		} else {
			titleView.setText(Labels.labelTitle);
		}

		titleView.setTextColor(Labels.textColorDark);
		titleView.setTextSize(Labels.titleTextSize);
		titleGroup.addItem(titleView);
		groups.add(titleGroup);

		CellGroup orderGroup = new CellGroup();

		if (this.request.inputState.mode == 2) {
			int textSize = Labels.textSize;
			String labelText = Labels.labelMerchant + Labels.colon;
			int textColor = Labels.textColor;

			HintTextView labelView = new HintTextView(rowContext, textSize, textColor, labelText);
			// Gravity 17 is CENTER; each label and each value in the table uses it.
			labelView.setGravity(17);
			orderGroup.addItem(labelView);

			textSize = Labels.textSize;
			String valueText = this.request.info.getMerchantName();
			textColor = Labels.textColor;

			HintTextView valueView = new HintTextView(rowContext, textSize, textColor, valueText);
			valueView.setGravity(17);
			orderGroup.addItem(valueView);
		} else {
			int textSize = Labels.textSize;
			String labelText = Labels.labelOrderNo + Labels.colon;
			int textColor = Labels.textColor;

			HintTextView labelView = new HintTextView(rowContext, textSize, textColor, labelText);
			labelView.setGravity(17);
			orderGroup.addItem(labelView);

			textSize = Labels.textSize;
			String valueText = this.request.info.getOrderNo();
			textColor = Labels.textColor;

			HintTextView valueView = new HintTextView(rowContext, textSize, textColor, valueText);
			valueView.setGravity(17);
			orderGroup.addItem(valueView);
		}

		groups.add(orderGroup);
		CellGroup amountGroup = new CellGroup();

		if (this.request.inputState.mode == 2) {
			int textSize = Labels.textSize;
			String labelText = Labels.labelAmount + Labels.colon;
			int textColor = Labels.textColor;

			HintTextView labelView = new HintTextView(rowContext, textSize, textColor, labelText);
			labelView.setGravity(17);
			amountGroup.addItem(labelView);
		} else {
			int textSize = Labels.textSize;
			String labelText = Labels.labelAmountAlt + Labels.colon;
			int textColor = Labels.textColor;

			HintTextView labelView = new HintTextView(rowContext, textSize, textColor, labelText);
			labelView.setGravity(17);
			amountGroup.addItem(labelView);
		}

		int textSize = Labels.textSize;
		// The amount is formatted by AppContext.formatAmount and then followed by
		// Labels.suffixYuan.
		String amount = AppContext.formatAmount(this.request.info.getAmount()) + Labels.suffixYuan;
		// The amount and the masked card number share this color literal, while every other value
		// uses Labels.textColor.
		int valueColor = -65536;

		HintTextView amountLabel = new HintTextView(rowContext, textSize, valueColor, amount);
		amountLabel.setGravity(17);
		amountGroup.addItem(amountLabel);
		groups.add(amountGroup);

		CellGroup dateGroup = new CellGroup();

		int textSize1 = Labels.textSize;
		String labelText1 = Labels.labelDate + Labels.colon;
		int textColor1 = Labels.textColor;

		HintTextView dateLabel = new HintTextView(rowContext, textSize1, textColor1, labelText1);
		dateLabel.setGravity(17);
		dateGroup.addItem(dateLabel);

		int valueSize1 = Labels.textSize;
		int valueColor1 = Labels.textColor;
		// The row labeled Labels.labelDate shows the request info's getTradeNo value.
		String dateText = this.request.info.getTradeNo();

		HintTextView dateValue = new HintTextView(rowContext, valueSize1, valueColor1, dateText);
		dateValue.setGravity(17);
		dateGroup.addItem(dateValue);
		groups.add(dateGroup);

		CellGroup timeGroup = new CellGroup();
		int timeLabelSize = Labels.textSize;
		String timeLabelText = Labels.labelTime + Labels.colon;
		int timeLabelColor = Labels.textColor;

		HintTextView timeLabel = new HintTextView(rowContext, timeLabelSize, timeLabelColor, timeLabelText);
		timeLabel.setGravity(17);
		timeGroup.addItem(timeLabel);

		int timeValueSize = Labels.textSize;
		int timeValueColor = Labels.textColor;
		// The time is taken once, at construction, and is not updated while the panel is
		// displayed.
		String timeText = AppContext.formatTime(AppContext.currentTime());

		HintTextView timeValue = new HintTextView(rowContext, timeValueSize, timeValueColor, timeText);
		timeValue.setGravity(17);
		timeGroup.addItem(timeValue);
		groups.add(timeGroup);

		CellGroup bankGroup = new CellGroup();
		int bankLabelSize = Labels.textSize;
		String bankLabelText = Labels.labelBank + Labels.colon;
		int bankLabelColor = Labels.textColor;

		HintTextView bankLabel = new HintTextView(rowContext, bankLabelSize, bankLabelColor, bankLabelText);
		bankLabel.setGravity(17);
		bankGroup.addItem(bankLabel);

		int bankValueSize = Labels.textSize;
		int bankValueColor = Labels.textColor;
		String bankText = this.request.secondaryConfig.getName();

		HintTextView bankValue = new HintTextView(rowContext, bankValueSize, bankValueColor, bankText);
		bankValue.setGravity(17);
		bankGroup.addItem(bankValue);
		groups.add(bankGroup);

		CellGroup cardGroup = new CellGroup();
		cardGroup.setType(CellType.ECellTail);

		int cardLabelSize = Labels.textSize;
		String cardLabelText = Labels.labelCard + Labels.colon;
		int cardLabelColor = Labels.textColor;

		HintTextView cardLabel = new HintTextView(rowContext, cardLabelSize, cardLabelColor, cardLabelText);
		cardLabel.setGravity(17);
		cardGroup.addItem(cardLabel);

		String cardNumber = this.request.secondaryConfig.getCardNumber();
		StringBuffer buffer = new StringBuffer();

		// show only the first and last four digits of the card number
		buffer.append(cardNumber.substring(0, 4)).append(" **** **** ").append(cardNumber.substring(cardNumber.length() - 4));

		int maskedValueSize = Labels.textSize;
		String maskedNumber = buffer.toString();
		int maskedValueColor = -65536;

		HintTextView maskedValue = new HintTextView(rowContext, maskedValueSize, maskedValueColor, maskedNumber);
		maskedValue.setGravity(17);
		cardGroup.addItem(maskedValue);
		groups.add(cardGroup);

		CellTableLayout table = new CellTableLayout(itemContext, groups);
		// Id 10005 is the default anchor for the button, and also the anchor for the checkbox when
		// there is one.
		table.setId(10005);

		RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		tableParams.addRule(RelativeLayout.BELOW, 10042);
		contentLayout.addView(table, tableParams);

		// anchorId moves to the checkbox when one is added, so the button always sits under the
		// last element above it.
		int anchorId = 10005;

		if (this.request.inputState.bindEnabled) {
			RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			checkParams.addRule(RelativeLayout.BELOW, 10005);
			checkParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			checkParams.topMargin = LayoutSizes.largeGap;

			Context checkContext = this.context;
			String agreementText = Labels.agreementText;

			this.agreementCheckBox = new CheckBoxView(checkContext,
					agreementText, 0);

			this.agreementCheckBox.setId(10020);
			// The checkbox starts checked, so agreement counts as given unless the user clears it.
			this.agreementCheckBox.setChecked(true);
			anchorId = 10020;
			contentLayout.addView(this.agreementCheckBox, checkParams);
		}

		int buttonHeight = LayoutSizes.buttonHeight;
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
		buttonParams.addRule(RelativeLayout.BELOW, anchorId);
		buttonParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// headerHeight is reused here as the gap above the button.
		buttonParams.topMargin = LayoutSizes.headerHeight;

		Context buttonContext = this.context;
		Button button = new Button(buttonContext);
		button.setBackgroundDrawable(DrawableLoader.createStateListDrawable(this.context, DrawableLoader.drawableIdsH));
		button.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
		button.setTextColor(Labels.buttonTextColor);
		button.setText(Labels.buttonText);
		button.setLayoutParams(buttonParams);
		button.setOnClickListener(this.clickListener);
		contentLayout.addView(button, buttonParams);

		this.context = context;
	}
}
