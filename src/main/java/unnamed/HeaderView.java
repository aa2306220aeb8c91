/*
 * Title bar with a background drawable, an image on the left and a text label on the right. The
 * three-argument constructor shows a drawable fetched by id from the plugin state. The
 * two-argument constructor uses a state-list drawable and a BackClickListener, so tapping the
 * image calls back into PayActivity. Both constructors finish with setLabel, which replaces the
 * label view only when the text changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class HeaderView extends RelativeLayout {
	private String title = null;
	private TextView labelView = null;
	private Context context = null;
	private int mode = 0;

	public HeaderView(final Context context, String labelText, final byte headerStyle) {
		super(context);
		this.context = context;
		{
			PayRequest payRequest = AppContext.getPayRequest(this.context);
			// Drawables 1026 and 1027 are looked up by id in the plugin state of the current pay
			// request.
			setBackgroundDrawable(payRequest.pluginState.getDrawable(1026));

			ImageView imageView = new ImageView(this.context);

			imageView.setBackgroundDrawable(payRequest.pluginState.getDrawable(1027));

			RelativeLayout.LayoutParams imagePadding = new RelativeLayout.LayoutParams(LayoutSizes.panelWidth, LayoutSizes.itemHeight);
			imagePadding.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			imagePadding.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			imagePadding.leftMargin = LayoutSizes.mediumGap;

			addView(imageView, imagePadding);

			setLabel(labelText);
		}
	}

	public HeaderView(final Context context, String title) {
		super(context);
		this.context = context;
		setBackgroundDrawable(AppContext.getPayRequest(this.context).pluginState.getDrawable(1026));

		Drawable drawableK = null;
		// mode is private and only ever 0 in this class, so this branch always runs and drawableK
		// is never null below.
		if (mode == 0) {
			drawableK = DrawableLoader.createStateListDrawable(this.context, DrawableLoader.drawableIdsM);
			Log.d("uppay", "******Width:" + drawableK.getIntrinsicWidth() + ",heighth:" + drawableK.getIntrinsicHeight());
		}
		{
			ImageView imageView = new ImageView(this.context);
			BackClickListener listener = new BackClickListener(this);
			imageView.setOnClickListener(listener);

			if (drawableK != null) {
				imageView.setBackgroundDrawable(drawableK);
			}

			RelativeLayout.LayoutParams imagePadding = new RelativeLayout.LayoutParams(LayoutSizes.itemHeight, LayoutSizes.itemHeight);
			imagePadding.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			imagePadding.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			imagePadding.leftMargin = ScreenMetrics.scaleValue(Labels.headerLeftMargin);

			addView(imageView, imagePadding);

			setLabel(title);
		}
	}

	public final void setLabel(final String text) {
		// The rebuild is skipped when the text equals the current title; the first call always
		// builds because title starts as null.
		if (title == null || !title.equals(text)) {
			// The previous label is found by its fixed id 1000 and removed without a layout pass;
			// the addView below requests layout for both changes.
			TextView old = (TextView) findViewById(1000);
			if (old != null) {
				Log.e("uppay", "remove view from ");
				removeViewInLayout(old);
			}
			this.title = text;
			labelView = new TextView(context);
			labelView.setTextSize(ScreenMetrics.adjustForDensity(Labels.headerTextSize));
			labelView.setTextColor(Color.WHITE);
			labelView.setId(1000);
			labelView.setText(this.title);
			// Measured after setTextSize, so the width uses the final font size; the 2 extra
			// pixels cover the truncating cast, e.g. 87.6 becomes 89.6 and then 89 px.
			float textWidth = labelView.getPaint().measureText(text) + 2;
			LayoutParams labelLayout = new RelativeLayout.LayoutParams((int) textWidth, -2);
			labelLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			labelLayout.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			labelLayout.rightMargin = LayoutSizes.mediumGap;
			addView(labelView, labelLayout);
		}
	}
}
