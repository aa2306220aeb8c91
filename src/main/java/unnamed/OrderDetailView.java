/*
 * Order summary page built on BaseCardView, from which it reads the shared payRequest and
 * viewContext. The constructor stacks a header, a step indicator and a scroll area. The scroll
 * area holds a cell table of order fields, a footer with pay and cancel buttons, and a one-item
 * notice list, chained by view ids through RelativeLayout BELOW and RIGHT_OF rules. Pay goes to
 * PayStartClickListener. Cancel, and the task handed to the PayActivity on attach, both go through
 * showCancelDialog, whose dialog either cancels the payment or just closes.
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

public final class OrderDetailView extends BaseCardView {
    /**
     * Kept as fields because onAttachedToWindow passes both buttons to bindButtons after
     * construction.
     */
    private Button confirmButton = null;
    private Button cancelButton = null;
    /**
     * Kept so refreshStatus can redraw it; it is built with 20004 and refreshed with the same
     * value.
     */
    private StepIndicatorView statusBar = null;
    /**
     * Created once per view and shared by every click; the pay listener chooses between card
     * selection and card entry.
     */
    private View.OnClickListener payClickListener = new PayStartClickListener(this);
    private View.OnClickListener cancelClickListener = new CancelDialogClickListener(this);

    /**
     * Builds the header, the step indicator, a scrollable table of cells,
     * the pay and cancel buttons and a notice list.
     */
    public OrderDetailView(Context context) {
        // super(context) runs first; payRequest and viewContext used below are inherited fields,
        // read only after it.
        super(context);

        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(-1, -1);
        setLayoutParams(fullParams);

        setBackgroundColor(Labels.pageBackgroundColor);

        // Header bar
        int headerHeight = LayoutSizes.headerHeight;
        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(-1, headerHeight);
        // Full width, fixed headerHeight, aligned to the parent top (rule 10).
        headerParams.addRule(10, -1);
        String title = Labels.orderTitle;
        HeaderView headerView = new HeaderView(context, title, (byte) 0);
        // Id 10001 is the anchor for the step indicator's BELOW rule.
        headerView.setId(10001);
        addView(headerView, headerParams);

        // Status step indicator bar
        statusBar = new StepIndicatorView(context, 20004);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(-1, -2);
        statusParams.addRule(14, -1);
        // Centred horizontally (14) and placed below the header (3, 10001), inset by mediumGap on
        // top and on both sides.
        statusParams.addRule(3, 10001);
        statusParams.topMargin = LayoutSizes.mediumGap;
        statusParams.leftMargin = LayoutSizes.mediumGap;
        statusParams.rightMargin = LayoutSizes.mediumGap;
        // Id 10042 is the anchor for the scroll view below it.
        statusBar.setId(10042);
        addView(statusBar, statusParams);

        // Scrollable info content area
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(-1, -2);
        // Below the step indicator with mediumGap on all four sides; the height wraps the content.
        scrollParams.addRule(3, 10042);
        scrollParams.topMargin = LayoutSizes.mediumGap;
        scrollParams.leftMargin = LayoutSizes.mediumGap;
        scrollParams.rightMargin = LayoutSizes.mediumGap;
        scrollParams.bottomMargin = LayoutSizes.mediumGap;
        addView(scrollView, scrollParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        // Content container inside scroll
        Context layoutContext = this.viewContext;
        // A ScrollView takes one child, so this RelativeLayout holds the table, the footer and the
        // notice list, which are chained to each other with BELOW rules.
        RelativeLayout contentContainer = new RelativeLayout(layoutContext);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
        containerParams.bottomMargin = LayoutSizes.largeGap;
        scrollView.addView(contentContainer, containerParams);

        // Build cell groups
        Context cellGroupContext = this.viewContext;
        Context itemContext = this.viewContext;
        // Groups are drawn in list order: the title group first, marked ECellTitle, then merchant
        // or order info, amount and date, and the order number group last, marked ECellTail.
        List cellGroups = new ArrayList();

        // Title row
        CellGroup headerGroup = new CellGroup();
        headerGroup.setType(CellType.ECellTitle);

        TextView headerText = new TextView(itemContext);
        headerText.setGravity(16);
        headerText.setText(Labels.orderInfoTitle);
        headerText.setTextColor(Labels.titleTextColor);
        headerText.setTextSize(ScreenMetrics.adjustForDensity(Labels.titleTextSize));
        headerGroup.addItem(headerText);

        // orderMode 2 adds a second line to the title. In the rows below, it swaps the merchant
        // row for order info and uses the alt amount and alt order number labels. Every other mode
        // uses the merchant name and the plain labels.
        if (payRequest.inputState.orderMode == 2) {
            TextView orderDateText = new TextView(itemContext);
            orderDateText.setText(Labels.altTitle + Labels.altTitleDetail);
            // -16777216 is opaque black, unlike the titleTextColor used for the first title line.
            orderDateText.setTextColor(-16777216);
            orderDateText.setGravity(16);
            orderDateText.setTextSize(ScreenMetrics.adjustForDensity(Labels.titleTextSize));
            headerGroup.addItem(orderDateText);
        }
        cellGroups.add(headerGroup);

        CellGroup infoGroup = new CellGroup();

        if (payRequest.inputState.orderMode == 2) {
            int orderInfoTextSize = Labels.bodyTextSize;
            int orderInfoTextColor = Labels.bodyTextColor;
            String orderInfoText = Labels.orderInfoLabel + Labels.labelSuffix;
            // Each info row is a label cell followed by a value cell, both centred (gravity 17)
            // and in body text size.
            HintTextView orderInfoHint = new HintTextView(itemContext, orderInfoTextSize, orderInfoTextColor, orderInfoText);
            orderInfoHint.setGravity(17);
            infoGroup.addItem(orderInfoHint);

            int orderInfoContentSize = Labels.bodyTextSize;
            int orderInfoContentColor = Labels.bodyTextColor;
            // Row values come from payRequest.info; the order info text is shown as returned.
            String orderInfoContent = payRequest.info.getOrderInfo();
            HintTextView orderInfoContentHint = new HintTextView(itemContext, orderInfoContentSize, orderInfoContentColor, orderInfoContent);
            orderInfoContentHint.setGravity(17);
            infoGroup.addItem(orderInfoContentHint);
        } else {
            int merchantTextSize = Labels.bodyTextSize;
            int merchantTextColor = Labels.bodyTextColor;
            String merchantText = Labels.merchantLabel + Labels.labelSuffix;
            HintTextView merchantHint = new HintTextView(itemContext, merchantTextSize, merchantTextColor, merchantText);
            merchantHint.setGravity(17);
            infoGroup.addItem(merchantHint);

            int merchantContentSize = Labels.bodyTextSize;
            int merchantContentColor = Labels.bodyTextColor;
            String merchantContent = payRequest.info.getMerchantName();
            HintTextView merchantContentHint = new HintTextView(itemContext, merchantContentSize, merchantContentColor, merchantContent);
            merchantContentHint.setGravity(17);
            infoGroup.addItem(merchantContentHint);
        }
        cellGroups.add(infoGroup);

        CellGroup amountGroup = new CellGroup();

        if (payRequest.inputState.orderMode == 2) {
            int amountLabelSize = Labels.bodyTextSize;
            int amountLabelColor = Labels.bodyTextColor;
            String amountLabel = Labels.altAmountLabel + Labels.labelSuffix;
            HintTextView amountLabelHint = new HintTextView(itemContext, amountLabelSize, amountLabelColor, amountLabel);
            amountLabelHint.setGravity(17);
            amountGroup.addItem(amountLabelHint);
        } else {
            int amountLabelSize = Labels.bodyTextSize;
            int amountLabelColor = Labels.bodyTextColor;
            String amountLabel = Labels.amountLabel + Labels.labelSuffix;
            HintTextView amountLabelHint = new HintTextView(itemContext, amountLabelSize, amountLabelColor, amountLabel);
            amountLabelHint.setGravity(17);
            amountGroup.addItem(amountLabelHint);
        }

        // Value shown in red
        int amountSize = Labels.bodyTextSize;
        // The amount goes through AppContext.formatAmount and gets the currency suffix; -65536 is
        // opaque red, the only row value not in bodyTextColor.
        String amountText = AppContext.formatAmount(payRequest.info.getAmount()) + Labels.currencySuffix;
        HintTextView amountHint = new HintTextView(itemContext, amountSize, -65536, amountText);
        amountHint.setGravity(17);
        amountGroup.addItem(amountHint);
        cellGroups.add(amountGroup);

        CellGroup dateTimeGroup = new CellGroup();

        int dateLabelSize = Labels.bodyTextSize;
        int dateLabelColor = Labels.bodyTextColor;
        String dateLabel = Labels.dateLabel + Labels.labelSuffix;
        HintTextView dateLabelHint = new HintTextView(itemContext, dateLabelSize, dateLabelColor, dateLabel);
        dateLabelHint.setGravity(17);
        dateTimeGroup.addItem(dateLabelHint);

        int dateValueSize = Labels.bodyTextSize;
        int dateValueColor = Labels.bodyTextColor;
        // Trade time is shown as payRequest.info returns it, with no formatting step, unlike the
        // amount and the order number.
        String dateValue = payRequest.info.getTradeTime();
        HintTextView dateValueHint = new HintTextView(itemContext, dateValueSize, dateValueColor, dateValue);
        dateValueHint.setGravity(17);
        dateTimeGroup.addItem(dateValueHint);
        cellGroups.add(dateTimeGroup);

        // Last row closes the table
        CellGroup orderNumGroup = new CellGroup();
        orderNumGroup.setType(CellType.ECellTail);

        if (payRequest.inputState.orderMode == 2) {
            int orderNumLabelSize = Labels.bodyTextSize;
            int orderNumLabelColor = Labels.bodyTextColor;
            String orderNumLabel = Labels.altOrderNumLabel + Labels.labelSuffix;
            HintTextView orderNumLabelHint = new HintTextView(itemContext, orderNumLabelSize, orderNumLabelColor, orderNumLabel);
            orderNumLabelHint.setGravity(17);
            orderNumGroup.addItem(orderNumLabelHint);
        } else {
            int orderNumLabelSize = Labels.bodyTextSize;
            int orderNumLabelColor = Labels.bodyTextColor;
            String orderNumLabel = Labels.orderNumLabel + Labels.labelSuffix;
            HintTextView orderNumLabelHint = new HintTextView(itemContext, orderNumLabelSize, orderNumLabelColor, orderNumLabel);
            orderNumLabelHint.setGravity(17);
            orderNumGroup.addItem(orderNumLabelHint);
        }

        int orderNumValueSize = Labels.bodyTextSize;
        int orderNumValueColor = Labels.bodyTextColor;
        // The order number is passed through AppContext.formatOrderNumber before display.
        String orderNumValue = AppContext.formatOrderNumber(payRequest.info.getOrderNumber());
        HintTextView orderNumValueHint = new HintTextView(itemContext, orderNumValueSize, orderNumValueColor, orderNumValue);
        orderNumValueHint.setGravity(17);
        orderNumGroup.addItem(orderNumValueHint);
        cellGroups.add(orderNumGroup);

        // Build the cell table layout
        CellTableLayout cellTableLayout = new CellTableLayout(cellGroupContext, cellGroups);
        // Id 10005 is the anchor for the footer's BELOW rule.
        cellTableLayout.setId(10005);
        RelativeLayout.LayoutParams tableParams = new RelativeLayout.LayoutParams(-1, -2);
        contentContainer.addView(cellTableLayout, tableParams);

        // Footer with pay and cancel buttons
        Context footerContext = this.viewContext;
        RelativeLayout footerLayout = new RelativeLayout(footerContext);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(-1, -2);
        // Below the table (3, 10005) and centred (14), with a largeGap above; id 10043 anchors the
        // notice list.
        footerParams.addRule(3, 10005);
        footerParams.addRule(14, -1);
        footerParams.topMargin = LayoutSizes.largeGap;
        footerLayout.setLayoutParams(footerParams);
        footerLayout.setId(10043);
        contentContainer.addView(footerLayout);

        // Calculate button dimensions
        int buttonWidth = (LayoutSizes.statusBarHeight - LayoutSizes.mediumGap * 3) / 2;

        // Pay button
        Context confirmContext = this.viewContext;
        confirmButton = new Button(confirmContext);
        Drawable payBtnDrawable = DrawableLoader.createStateListDrawable(this.viewContext, DrawableLoader.primaryButtonDrawables);
        confirmButton.setBackgroundDrawable(payBtnDrawable);
        confirmButton.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        confirmButton.setText(Labels.payButtonText);
        confirmButton.setTextColor(Labels.primaryButtonTextColor);
        confirmButton.setGravity(17);
        confirmButton.setOnClickListener(payClickListener);
        // Id 10041 is the anchor for the cancel button's RIGHT_OF rule.
        confirmButton.setId(10041);
        int buttonHeight = LayoutSizes.buttonHeight;
        RelativeLayout.LayoutParams payBtnParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
        confirmButton.setLayoutParams(payBtnParams);
        footerLayout.addView(confirmButton);

        // Cancel button
        Context cancelContext = this.viewContext;
        cancelButton = new Button(cancelContext);
        Drawable cancelBtnDrawable = DrawableLoader.createStateListDrawable(this.viewContext, DrawableLoader.secondaryButtonDrawables);
        cancelButton.setBackgroundDrawable(cancelBtnDrawable);
        cancelButton.setTextSize(ScreenMetrics.adjustForDensity(Labels.buttonTextSize));
        cancelButton.setText(Labels.cancelButtonText);
        cancelButton.setGravity(17);
        cancelButton.setTextColor(Labels.secondaryButtonTextColor);
        cancelButton.setGravity(17);
        cancelButton.setOnClickListener(cancelClickListener);
        int cancelBtnHeight = LayoutSizes.buttonHeight;
        RelativeLayout.LayoutParams cancelBtnParams = new RelativeLayout.LayoutParams(buttonWidth, cancelBtnHeight);
        // Rule 1 is RIGHT_OF, so cancel sits to the right of pay with a mediumGap between them.
        cancelBtnParams.addRule(1, 10041);
        cancelBtnParams.leftMargin = LayoutSizes.mediumGap;
        cancelButton.setLayoutParams(cancelBtnParams);
        footerLayout.addView(cancelButton);

        // Notice list below the buttons
        List noticeList = new ArrayList();
        // The notice list carries a single entry, the cancel notice, under noticeTitle.
        noticeList.add(Labels.cancelNotice);
        Context noticeContext = this.viewContext;
        String noticeTitle = Labels.noticeTitle;
        CardListView2 noticeListView = new CardListView2(noticeContext, noticeTitle, noticeList);
        RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(-1, -2);
        noticeParams.addRule(14, -1);
        // Centred below the footer (3, 10043) with a largeGap above.
        noticeParams.addRule(3, 10043);
        noticeParams.topMargin = LayoutSizes.largeGap;
        contentContainer.addView(noticeListView, noticeParams);
    }

    // Asks for confirmation before cancelling the payment
    static void showCancelDialog(OrderDetailView detailView) {
        // Reached from the cancel button and from CancelDialogTask. The view's context must be a
        // PayActivity or the cast fails, and each call builds a new PayDialog.
        PayActivity payActivity = (PayActivity) detailView.getContext();
        PayDialog confirmDialog = new PayDialog(payActivity);
        confirmDialog.showConfirm(Labels.cancelConfirmMessage, false);
        // The left button cancels the payment through CancelPayConfirmListener; the right button
        // only dismisses the dialog.
        confirmDialog.setLeftClickListener(new CancelPayConfirmListener(detailView, confirmDialog, payActivity));
        confirmDialog.setRightClickListener(new DialogDismissListener(detailView, confirmDialog));
    }

    /**
     * Redraws the step indicator with the same 20004 it was built with, and does nothing while
     * statusBar is null.
     */
    public final void refreshStatus() {
        if (statusBar != null) {
            statusBar.refresh(20004);
        }
    }

    /**
     * Each attach hands a new CancelDialogTask to the activity's a(), then binds the pay and
     * cancel buttons, and only then runs the normal attach handling.
     */
    protected final void onAttachedToWindow() {
        ((PayActivity) getContext()).a(new CancelDialogTask(this));
        bindButtons(confirmButton, cancelButton);
        super.onAttachedToWindow();
    }
}
