/*
 * Untitled modal dialog for messages, confirmations and progress, whose display can be held back
 * globally. Each show* method builds a fresh DialogContainer and adds a view with id 10009; every
 * variant except showProgress also adds a button row below that id. The result goes to showLayout,
 * which sets the frame and calls show(). show() only displays the dialog when the static canShow
 * flag is true; otherwise the dialog is kept in showingDialog for showPendingDialog. Click
 * listeners take effect only after a show* call, since the buttons are created there.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

public final class PayDialog extends Dialog {
	/**
	 * Computed once when the class loads and shared by every button this class creates.
	 */
	private static final int buttonTextSize = ScreenMetrics.adjustForDensity(18);

	private Button leftButton = null;
	private Button rightButton = null;
	private Context context = null;

	/**
	 * Global gate read by show() and DialogContainer; while it is false, dialogs are stored
	 * instead of displayed.
	 */
	public static boolean canShow = false;
	/**
	 * Holds at most one deferred dialog, so a later deferral replaces an earlier one. dismiss() on
	 * that dialog clears it.
	 */
	static PayDialog showingDialog = null;

	public PayDialog(Context context) {
		super(context);
		// The context must be an Activity; any other Context fails this cast.
		setOwnerActivity((Activity) context);
		setCanceledOnTouchOutside(false);
		this.context = context;
		// Window features must be requested before content is set, and content is only set later
		// in showLayout, so requesting here keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static void showPendingDialog() {
		Log.d("uppay", " showDialogIfNeed +++");
		if (showingDialog != null) {
			Log.d("uppay", " has Dialog showing");
			// This goes through show(), so it displays only once canShow is true; otherwise the
			// dialog is just stored again. The slot is left as is, and only dismiss() clears it.
			showingDialog.show();
		}
		Log.d("uppay", " showDialogIfNeed ---");
	}

	private void showLayout(RelativeLayout layout) {
		LayoutParams container_layout = new RelativeLayout.LayoutParams(-1, -2);
		// The dialog is as wide as the screen minus four medium gaps, e.g. 480 - 4*10 = 440 px,
		// and its height follows the content.
		LayoutParams dialog_layout = new RelativeLayout.LayoutParams(ScreenMetrics.screenWidth - 4 * LayoutSizes.mediumGap, -2);
		
		Window win = getWindow();
		int resID = android.R.drawable.alert_dark_frame;
		Drawable bg_drawable = getContext().getResources().getDrawable(resID);		
		win.setBackgroundDrawable(bg_drawable);
		// Content is replaced on each call, so a reused dialog shows only the most recent layout.
		setContentView(layout,dialog_layout);
		
		// Goes through the overridden show(), so this may defer the dialog rather than display it.
		show();
	}

	private RelativeLayout createContainer() {
		// A DialogContainer is used instead of a plain layout, so attaching it while showing is
		// blocked hides the dialog again.
		RelativeLayout layout = new DialogContainer(this, context);
		return layout;
	}

	private void addOkButton(RelativeLayout layout) {
		RelativeLayout layout_ok = new RelativeLayout(context);
		LayoutParams prams_ok = new RelativeLayout.LayoutParams(-1, -2);
		// Placed below the view with id 10009, which every caller adds to the layout before
		// calling this method.
		prams_ok.addRule(RelativeLayout.BELOW, 10009);
		prams_ok.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		prams_ok.bottomMargin = LayoutSizes.mediumGap;
		prams_ok.leftMargin = LayoutSizes.mediumGap;
		prams_ok.rightMargin = LayoutSizes.mediumGap;
		layout_ok.setLayoutParams(prams_ok);
		layout.addView(layout_ok);

		// For example, with statusBarHeight 480 and mediumGap 10 the button is 440 px wide.
		int buttonWidth = LayoutSizes.statusBarHeight - 4 * LayoutSizes.mediumGap;
		StateListDrawable drawable = DrawableLoader.createStateListDrawable(context, DrawableLoader.drawableIdsK);
		// leftButton is replaced on each call, so setLeftClickListener reaches only the newest
		// button and must come after this.
		leftButton = new Button(context);
		leftButton.setText(Labels.okLabel);
		leftButton.setBackgroundDrawable(drawable);
		leftButton.setTextSize(buttonTextSize);
		leftButton.setTextColor(Labels.textColorPrimary);
		leftButton.setId(10010);

		LayoutParams params = new RelativeLayout.LayoutParams(buttonWidth, LayoutSizes.iconSize);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		params.topMargin = LayoutSizes.mediumGap;
		params.bottomMargin = LayoutSizes.mediumGap;
		layout_ok.addView(leftButton, params);
	}

	public final void setLeftClickListener(View.OnClickListener listener) {
		// Does nothing until a show* method has created a button.
		if (leftButton != null) {
			leftButton.setOnClickListener(listener);
		}
	}

	public final void showMessage(String label) {
		RelativeLayout layout = createContainer();
		HintTextView msgText = new HintTextView(context, Labels.messageTextSize, Labels.messageTextColor, label);
		msgText.setId(10009);
		msgText.setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams layout_text = new RelativeLayout.LayoutParams(-2, -2);
		layout_text.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layout_text.leftMargin = Labels.horizontalMargin - 5;
		layout_text.rightMargin = Labels.horizontalMargin - 5;
		layout_text.topMargin = Labels.topPadding;
		layout_text.bottomMargin = Labels.bottomPadding;

		layout.addView(msgText, layout_text);

		addOkButton(layout);

		this.showLayout(layout);
	}

	/**
	 * Builds a message above two side-by-side buttons; isLeftFocus decides which of the two gets
	 * the highlighted look.
	 */
	public final void showChoice(String msg, String leftButtonName, String rightButtonName, boolean isLeftFocus) {
		RelativeLayout layout = createContainer();

		HintTextView msg_label = new HintTextView(context, Labels.messageTextSize, Labels.messageTextColor, msg);
		msg_label.setId(10009);
		msg_label.setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams layout_text = new RelativeLayout.LayoutParams(-1, -2);
		layout_text.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layout_text.topMargin = LayoutSizes.largeGap;
		layout_text.setMargins(Labels.horizontalMargin, Labels.topPadding, Labels.horizontalMargin, Labels.bottomPadding);

		layout.addView(msg_label, layout_text);

		RelativeLayout layout_ok = new RelativeLayout(context);
		LayoutParams pram_ok = new RelativeLayout.LayoutParams(-1, -2);
		pram_ok.addRule(RelativeLayout.BELOW, 10009);
		pram_ok.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		pram_ok.bottomMargin = LayoutSizes.mediumGap;
		pram_ok.leftMargin = LayoutSizes.mediumGap;
		pram_ok.rightMargin = LayoutSizes.mediumGap;
		layout.addView(layout_ok, pram_ok);

		StateListDrawable s_drawable_k = DrawableLoader.createStateListDrawable(context, DrawableLoader.drawableIdsK);
		StateListDrawable s_drawable_l = DrawableLoader.createStateListDrawable(context, DrawableLoader.drawableIdsL);
		int right_drawable_text_color = 0;
		int left_drawable_text_color = 0;
		final StateListDrawable left_drawale;
		final StateListDrawable right_drawale;
		// The focused button gets the drawableIdsK background and the primary text color, the same
		// look as the single OK button; the other button gets drawableIdsL and the secondary
		// color.
		if (isLeftFocus) {
			left_drawale = s_drawable_k;
			right_drawale = s_drawable_l;
			left_drawable_text_color = Labels.textColorPrimary;
			right_drawable_text_color = Labels.textColorSecondary;
		} else {
			left_drawale = s_drawable_l;
			right_drawale = s_drawable_k;
			left_drawable_text_color = Labels.textColorSecondary;
			right_drawable_text_color = Labels.textColorPrimary;
		}

		Activity activity = (Activity) context;
		Configuration configuration = activity.getResources().getConfiguration();
		// Landscape takes its width from LayoutSizes.navBarHeight, and portrait from
		// LayoutSizes.statusBarHeight.
		final int screenWidth = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? LayoutSizes.navBarHeight : LayoutSizes.statusBarHeight;
		// The two buttons share the width left after seven medium gaps, e.g. (480 - 7*10) / 2 =
		// 205 px each.
		int buttonWidth = (screenWidth - 7 * LayoutSizes.mediumGap) / 2;
		Log.e("fuck", "btnW=" + buttonWidth + ", screenW=" + LayoutSizes.statusBarHeight + ", margin_unit=" + LayoutSizes.mediumGap);
		leftButton = new Button(context);
		leftButton.setText(leftButtonName);
		leftButton.setBackgroundDrawable(left_drawale);
		leftButton.setTextSize(buttonTextSize);
		leftButton.setTextColor(left_drawable_text_color);
		// Only the left button gets id 10010; the right button is given no id.
		leftButton.setId(10010);

		LayoutParams leftParams = new RelativeLayout.LayoutParams(buttonWidth, LayoutSizes.iconSize);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		leftParams.topMargin = LayoutSizes.largeGap;
		leftParams.bottomMargin = LayoutSizes.largeGap;
		layout_ok.addView(leftButton, leftParams);

		// rightButton is only created here, so setRightClickListener has an effect only after
		// showChoice or showConfirm.
		rightButton = new Button(context);
		rightButton.setText(rightButtonName);
		rightButton.setBackgroundDrawable(right_drawale);
		rightButton.setTextSize(buttonTextSize);
		rightButton.setTextColor(right_drawable_text_color);

		LayoutParams rightParams = new RelativeLayout.LayoutParams(buttonWidth, LayoutSizes.iconSize);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		rightParams.topMargin = LayoutSizes.largeGap;
		rightParams.leftMargin = LayoutSizes.mediumGap;
		rightParams.bottomMargin = LayoutSizes.largeGap;
		layout_ok.addView(rightButton, rightParams);

		showLayout(layout);
	}

	public final void showConfirm(String msg, boolean isLeftFocus) {
		// The left button is OK and the right one is Cancel; isLeftFocus picks which one is
		// highlighted.
		showChoice(msg, Labels.okLabel, Labels.cancelLabel, isLeftFocus);
	}

	public final void setRightClickListener(View.OnClickListener l) {
		if (rightButton != null) {
			rightButton.setOnClickListener(l);
		}
	}

	/**
	 * Shows a progress spinner with the message to its right and no buttons. With outside touches
	 * disabled and back presses swallowed in onKeyDown, it closes only through dismiss() from
	 * code.
	 */
	public final void showProgress(String msg) {
		RelativeLayout relativeLayout = createContainer();
		RelativeLayout layout = new RelativeLayout(context);
		LayoutParams layout_progress_params = new RelativeLayout.LayoutParams(-1, -2);
		layout_progress_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layout_progress_params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layout_progress_params.setMargins(0, Labels.topPadding, 0, Labels.topPadding);
		relativeLayout.addView(layout, layout_progress_params);

		ProgressBar progressBar = new ProgressBar(this.context, null, android.R.attr.progressBarStyleSmallInverse);
		progressBar.setId(10047);
		LayoutParams barLayout = new RelativeLayout.LayoutParams(-2, -2);
		barLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		barLayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		barLayout.leftMargin = ScreenMetrics.scaleValue(Labels.horizontalMargin * 2);
		layout.addView(progressBar, barLayout);

		HintTextView msgText = new HintTextView(context, Labels.messageTextSize, Labels.messageTextColor, msg);
		msgText.setId(10009);
		msgText.setGravity(Gravity.CENTER_HORIZONTAL);

		LayoutParams messageParams = new RelativeLayout.LayoutParams(-2, -2);
		messageParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		// The message is laid out to the right of the bar through the bar's id 10047.
		messageParams.addRule(RelativeLayout.RIGHT_OF, 10047);
		messageParams.leftMargin = ScreenMetrics.scaleValue(Labels.horizontalMargin);

		layout.addView(msgText, messageParams);

		showLayout(relativeLayout);
	}

	/**
	 * Shows two centered lines, Labels.prefixLabel followed by msg, then Labels.suffixLabel below
	 * them, with an OK button underneath.
	 */
	public final void showTitledMessage(String msg) {
		RelativeLayout layout = createContainer();

		int text_size = Labels.messageTextSize;
		RelativeLayout layout_text = new RelativeLayout(context);

		RelativeLayout flow = new RelativeLayout(context);
		RelativeLayout layout_line1 = new RelativeLayout(context);
		layout_line1.setId(10048);
		HintTextView msg_label = new HintTextView(context, text_size, Color.WHITE, Labels.prefixLabel);
		msg_label.setId(10011);
		LayoutParams layout_msg_label = new RelativeLayout.LayoutParams(-2, -2);

		layout_line1.addView(msg_label, layout_msg_label);
		HintTextView msg_text = new HintTextView(context, text_size, Color.WHITE, msg);
		LayoutParams params_label = new RelativeLayout.LayoutParams(-2, -2);
		params_label.addRule(RelativeLayout.RIGHT_OF, 10011);
		params_label.leftMargin = 5;
		layout_line1.addView(msg_text, params_label);

		RelativeLayout.LayoutParams layout_line1_params = new RelativeLayout.LayoutParams(-2, -2);
		layout_line1_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		flow.addView(layout_line1, layout_line1_params);
		HintTextView msg_text2 = new HintTextView(context, text_size, Color.WHITE, Labels.suffixLabel);

		RelativeLayout.LayoutParams layout_line2_params = new RelativeLayout.LayoutParams(-2, -2);
		layout_line2_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		// The second line goes below the first through the first line's id 10048.
		layout_line2_params.addRule(RelativeLayout.BELOW, 10048);
		flow.addView(msg_text2, layout_line2_params);

		LayoutParams layout_text_params = new RelativeLayout.LayoutParams(-2, -2);
		layout_text_params.topMargin = Labels.topPadding;
		layout_text_params.bottomMargin = Labels.bottomPadding;
		layout_text_params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layout_text_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		layout_text.addView(flow, layout_text_params);
		// The outer wrapper takes id 10009, so addOkButton places the button row below the whole
		// text block.
		layout_text.setId(10009);
		LayoutParams layout_text2 = new RelativeLayout.LayoutParams(-2, -2);
		layout_text2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layout.addView(layout_text, layout_text2);

		addOkButton(layout);

		this.showLayout(layout);
	}

	/**
	 * Shows msg between Labels.leftBracket and Labels.rightBracket on one line, with an OK button
	 * below.
	 */
	public final void showInlineMessage(String msg) {
		RelativeLayout layout = createContainer();

		RelativeLayout layout_text = new RelativeLayout(context);

		RelativeLayout layout_frame = new RelativeLayout(context);

		HintTextView msg_label = new HintTextView(context, Labels.messageTextSize, Color.WHITE, Labels.leftBracket);
		msg_label.setId(10011);
		LayoutParams layout_msg_label = new RelativeLayout.LayoutParams(-2, -2);

		layout_frame.addView(msg_label, layout_msg_label);
		HintTextView msg_text = new HintTextView(context, Labels.messageTextSize, Color.WHITE, msg);
		msg_text.setId(10012);
		LayoutParams params_label = new RelativeLayout.LayoutParams(-2, -2);
		// The three pieces chain left to right through ids 10011 and 10012.
		params_label.addRule(RelativeLayout.RIGHT_OF, 10011);
		layout_frame.addView(msg_text, params_label);

		HintTextView msg_label_right = new HintTextView(context, Labels.messageTextSize, Color.WHITE, Labels.rightBracket);
		LayoutParams params_label_right = new RelativeLayout.LayoutParams(-2, -2);
		params_label_right.addRule(RelativeLayout.RIGHT_OF, 10012);
		layout_frame.addView(msg_label_right, params_label_right);

		LayoutParams layout_text_params = new RelativeLayout.LayoutParams(-2, -2);
		layout_text_params.topMargin = Labels.topPadding;
		layout_text_params.bottomMargin = Labels.bottomPadding;
		layout_text_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		layout_text.addView(layout_frame, layout_text_params);
		layout_text.setId(10009);
		LayoutParams layout_text2 = new RelativeLayout.LayoutParams(-2, -2);
		layout_text2.leftMargin = ScreenMetrics.scaleValue(Labels.horizontalMargin);
		layout_text2.rightMargin = ScreenMetrics.scaleValue(Labels.horizontalMargin);
		layout_text2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		layout.addView(layout_text, layout_text2);

		addOkButton(layout);

		this.showLayout(layout);
	}

	/**
	 * Clears the deferred slot if it holds this dialog, so that showPendingDialog() will not bring
	 * back a dismissed dialog.
	 */
	@Override
	public final void dismiss() {
		super.dismiss();
		if (showingDialog == this) {
			showingDialog = null;
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key consumes it, so back cannot close the dialog; other keys
		// keep the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

	@Override
	public final void show() {
		// While showing is not allowed, remember the dialog so it can be shown later
		if (canShow) {
			// Displaying the dialog does not clear showingDialog; only dismiss() does.
			super.show();
		} else {
			showingDialog = this;
		}
	}
}
