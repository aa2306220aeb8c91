/*
 * A button with a centered text label drawn over it that can run a 60-second countdown.
 * startCountdown disables the view, remembers the current label text and starts a CountdownThread.
 * That thread posts the remaining seconds to a CountdownHandler, which rewrites the label on each
 * tick. At the end, the handler re-enables the view and puts the remembered text back.
 * countdownThread and textView are package-visible so those two helpers can reach them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class CountdownButton extends RelativeLayout {
	/**
	 * Set by startCountdown and set back to null by CountdownThread when the countdown runs out
	 * normally.
	 */
	Thread countdownThread;
	HintTextView textView;
	private Button actionButton;
	private int fixedWidth;
	private int fixedHeight;

	public CountdownButton(Context context, String labelText, Drawable drawable) {
		this(context, labelText, drawable, 0, 0);
	}

	public CountdownButton(Context context, String labelText, Drawable drawable, int width, int height) {
		super(context);

		this.fixedWidth = 0;
		this.fixedHeight = 0;

		this.fixedWidth = width;
		this.fixedHeight = height;

		{
			// A size of 0 means unset and maps to -2 (WRAP_CONTENT); any other value is used as a
			// fixed pixel size for the whole view.
			int w = this.fixedWidth == 0 ? -2 : this.fixedWidth;
			int h = this.fixedHeight == 0 ? -2 : this.fixedHeight;

			RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(w, h);
			this.setLayoutParams(layoutParameters);
		}

		this.textView = new HintTextView(context, Labels.countdownTextSize, Color.BLACK, labelText);
		this.textView.setBackgroundColor(0);

		{
			RelativeLayout.LayoutParams textLayout = new RelativeLayout.LayoutParams(-2, -2);
			textLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			this.textView.setLayoutParams(textLayout);
		}

		this.textView.setGravity(Gravity.CENTER);

		this.addView(this.textView);

		this.actionButton = new Button(context);
		this.actionButton.setBackgroundDrawable(drawable);

		int w = this.fixedWidth == 0 ? -2 : this.fixedWidth;
		int h = this.fixedHeight == 0 ? -2 : this.fixedHeight;

		LayoutParams buttonLayout = new RelativeLayout.LayoutParams(w, h);
		buttonLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		this.addView(this.actionButton, buttonLayout);
		// The text is added before the button, so it is brought to the front here to draw over the
		// button's background instead of under it.
		this.textView.bringToFront();
	}

	public final void startCountdown(String suffix) {
		setEnabled(false);

		String originalText = String.valueOf(textView.getText());

		// The handler is created here, so it binds to the Looper of the calling thread (normally
		// the UI thread), and the worker thread's messages are handled there.
		CountdownHandler handler = new CountdownHandler(this, originalText, suffix);

		countdownThread = new CountdownThread(this, handler);
		countdownThread.start();
	}

	public final void setTextColor(int textColor) {
		textView.setTextColor(textColor);
	}

	/* (non-Javadoc)
	 * @see android.view.View#setEnabled(boolean)
	 */
	@Override
	public final void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = this.getChildAt(i);
			view.setEnabled(enabled);

			// Only disabling changes the color, to grey; enabling does not restore it, so
			// CountdownHandler follows setEnabled(true) with its own text update.
			if (!enabled) {
				textView.setTextColor(0xFF6A6A6A);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
	 */
	@Override
	public final void setOnClickListener(View.OnClickListener listener) {
		// Registered on both the layout and the inner button, because the inner button receives
		// the touches that land on it and would otherwise keep them from this view's listener.
		super.setOnClickListener(listener);
		actionButton.setOnClickListener(listener);
	}
}
