/*
 * Supplies the 12 buttons of a 3-column numeric keypad whose digit positions are randomized. The
 * constructor shuffles the shared KeypadPopup.digits list in place, and getItem, getItemId and
 * getView all read that order, so each new adapter produces a fresh layout. Cells 9 and 11 are
 * blank keys with ids 10 and 20, and the other ten cells show the digits. Each button's id is its
 * item id, and every click goes to the popup's listener, which can tell the keys apart by id.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;

final class KeypadAdapter extends BaseAdapter {
	final KeypadPopup keypad;
	/**
	 * The three columns share the width left after two medium gaps, e.g. (480 - 2*10) / 3 = 153
	 * px.
	 */
	private final int itemWidth = (LayoutSizes.statusBarHeight - 2 * LayoutSizes.mediumGap) / 3;
	/**
	 * Built buttons are keyed by position, so each cell is built once and is returned on later
	 * calls regardless of the recycled view passed in.
	 */
	private HashMap viewCache;

	public KeypadAdapter(KeypadPopup keypad) {
		this.keypad = keypad;
		// Random digit layout for the keypad
		Collections.shuffle(KeypadPopup.digits, new SecureRandom());
		viewCache = new HashMap();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return 12;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		// The bottom row is blank, digit, blank: positions 0-8 take entries 0-8 of the shuffled
		// list, position 10 takes entry 9, and positions 9 and 11 show empty text.
		if (position == 9) {
			return "";
		} else if (position == 11) {
			return "";
		} else if (position == 10) {
			return String.valueOf(KeypadPopup.digits.get(position - 1));
		}

		return String.valueOf(KeypadPopup.digits.get(position));
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position) {
		// 10 and 20 lie outside the digit range 0-9, so they identify the two blank keys without
		// clashing with any digit's id.
		if (position == 9) {
			return 10L;
		} else if (position == 11) {
			return 20L;
		} else if (position == 10) {
			return ((Integer) KeypadPopup.digits.get(position - 1)).intValue();
		}

		return ((Integer) KeypadPopup.digits.get(position)).intValue();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View itemView, final ViewGroup parent) {
		View view = (View) viewCache.get(position);
		if (view == null) {
			if (itemView == null) {
				Button button = new Button(keypad.context);
				button.setTextSize(ScreenMetrics.adjustForDensity(30));
				button.setPadding(ScreenMetrics.scaleValue(2), ScreenMetrics.scaleValueByRatio(2), ScreenMetrics.scaleValue(2), ScreenMetrics.scaleValueByRatio(2));
				button.setGravity(Gravity.CENTER);
				button.setLayoutParams(new AbsListView.LayoutParams(itemWidth, LayoutSizes.toolbarHeight));
				itemView = button;
			}

			final Button button = (Button) itemView;
			button.setText((String) getItem(position));

			long itemId = getItemId(position);
			// The two blank keys get their own state backgrounds and white text; digit keys get
			// drawableIdsN backgrounds and colors built from drawableIdsQ.
			if (itemId == 10L) {
				StateListDrawable drawable = DrawableLoader.createStateListDrawable(keypad.context, DrawableLoader.drawableIdsP);
				button.setBackgroundDrawable(drawable);
				button.setTextColor(Color.WHITE);
			} else if (itemId == 20L) {
				StateListDrawable drawable = DrawableLoader.createStateListDrawable(keypad.context, DrawableLoader.drawableIdsO);
				button.setBackgroundDrawable(drawable);
				button.setTextColor(Color.WHITE);
			} else {
				StateListDrawable background = DrawableLoader.createStateListDrawable(keypad.context, DrawableLoader.drawableIdsN);
				button.setBackgroundDrawable(background);
				ColorStateList textColor = DrawableLoader.createColorStateList(DrawableLoader.drawableIdsQ);
				button.setTextColor(textColor);
			}

			// This is the id the click listener sees, e.g. 7 for the key showing "7", and 10 or 20
			// for the blank keys.
			button.setId((int) getItemId(position));
			button.setOnClickListener(keypad.clickListener);

			viewCache.put(position, button);

			view = itemView;
		}

		return view;
	}
}
