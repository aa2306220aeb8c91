/*
 * A single-line EditText with black text and the platform edit-box background, wrapped in a
 * horizontal LinearLayout of fixed height LayoutSizes.lineHeight. The setters pass straight
 * through to the inner field, and getEditText exposes it so callers can attach listeners or read
 * input.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class EditRow extends LinearLayout {
	private EditText editText = null;

	public EditRow(Context context) {
		super(context);
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutSizes.lineHeight));
		// With a weight sum of 1 and the field's weight of 1, the field takes all the width left
		// after its wrap-content size, so it spans the whole row.
		setWeightSum(1.0F);

		editText = new EditText(context);
		editText.setGravity(Gravity.CENTER_VERTICAL);

		Drawable bg_drawable = getContext().getResources().getDrawable(android.R.drawable.editbox_background_normal);
		editText.setBackgroundDrawable(bg_drawable);

		editText.setSingleLine();
		editText.setTextColor(Color.BLACK);

		// The height matches the row's, so the field fills it vertically; all four margins are set
		// to zero explicitly.
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutSizes.lineHeight);
		paramsText.weight = 1.0F;
		paramsText.gravity = Gravity.CENTER_VERTICAL;
		paramsText.topMargin = 0;
		paramsText.bottomMargin = 0;
		paramsText.rightMargin = 0;
		paramsText.leftMargin = 0;
		setGravity(Gravity.CENTER_VERTICAL);
		addView(editText, paramsText);
	}

	public final void clearText() {
		editText.setText("");
	}

	public final void setTextColor(int textColor) {
		editText.setTextColor(textColor);
	}

	public final void setText(CharSequence labelName) {
		editText.setText(labelName);
	}

	public final EditText getEditText() {
		return editText;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
