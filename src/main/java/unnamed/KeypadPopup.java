/*
 * Full-screen popup that dims the screen and shows a randomized numeric keypad along the bottom
 * edge. The constructor builds the view tree and a KeypadAdapter for the grid, and every key click
 * goes to the listener passed in. showPopup and dismissPopup then open and close the same
 * PopupWindow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public final class KeypadPopup {
	private final int columns;
	Context context = null;
	private GridView grid = null;
	View.OnClickListener clickListener = null;
	private PopupWindow popup = null;
	/**
	 * Shared across all instances: it holds the digits 0-9 in order at class load, and each new
	 * KeypadAdapter reshuffles it in place.
	 */
	static List digits = new ArrayList(10);

	static {
		for (int i = 0; i < 10; ++i) {
			digits.add(Integer.valueOf(i));
		}
	}

	public KeypadPopup(Context context, View.OnClickListener clickListener) {
		columns = 3;

		this.context = context;
		this.clickListener = clickListener;

		RelativeLayout root = new RelativeLayout(context);
		LayoutParams rootParams = new RelativeLayout.LayoutParams(-1, -1);
		root.setLayoutParams(rootParams);
		// Alpha 0xB0 makes the black overlay partly transparent, dimming whatever lies under the
		// popup.
		root.setBackgroundColor(0xB0000000);

		RelativeLayout layout = new RelativeLayout(context);
		LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);

		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		root.addView(layout, containerParams);

		LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

		grid = new GridView(context);
		grid.setEnabled(false);
		int color = Color.rgb(0x8E, 0x96, 0xA1);
		grid.setBackgroundColor(color);
		// Three columns with the adapter's 12 cells give four rows.
		grid.setNumColumns(columns);
		grid.setVerticalScrollBarEnabled(false);

		layout.addView(grid, params);

		grid.setAdapter(new KeypadAdapter(this));

		// popup window
		popup = new PopupWindow(root, -1, -1, true);
		// A non-null background lets the PopupWindow handle dismissal by the back key and by
		// touches it treats as outside.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		popup.setFocusable(true);
	}

	public final void dismissPopup() {
		if (popup != null)
			popup.dismiss();
	}

	public final void showPopup(View view) {
		if (popup != null) {
			// Shown at the bottom with no offset; the given view only supplies the window to
			// attach to.
			popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
			popup.update();
		}
	}
}
