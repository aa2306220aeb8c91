/*
 * Shows a title above a two-column list of item labels, at first capped at five, with an
 * underlined button that expands the list. The constructor lays out the title, then asks
 * buildItemsLayout for the first rows. When more items exist, it adds the button, whose
 * ItemsToggleListener later calls buildItemsLayout again with the full count and replaces the
 * container's contents. buildItemsLayout pairs neighbouring items on one row when both fit in
 * colWidth; otherwise an item gets a row of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

public final class ProductDetailView extends RelativeLayout {
    private int sidePadding = 0;
    private int gap = 0;
    private int colWidth;
    private String title;
    /**
     * Package-visible so ItemsToggleListener can read the full list; itemsContainer is replaced by
     * it on each rebuild.
     */
    String[] items;
    ViewGroup itemsContainer;

    public ProductDetailView(final Context context, final String title, final String[] items) {
        super(context);
        this.title = title;
        this.items = items;
        sidePadding = ScreenMetrics.scaleValue(30);
        gap = ScreenMetrics.scaleValue(50);
        // The context must be an Activity, or the cast throws. Two columns share the width left
        // after both side paddings, the gap and a further scaled 20: with a width of 1080 and
        // scaled values equal to their inputs, (1080 - 60 - 50 - 20) / 2 = 475.
        colWidth = (DeviceUtil.getScreenWidth((Activity) context) - (sidePadding*2) - gap -ScreenMetrics.scaleValue(20))/2;

        HintTextView t = new HintTextView(context, 18, Color.BLACK, this.title);
        final RelativeLayout.LayoutParams textViewLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewLayout.leftMargin = ScreenMetrics.scaleValue(20);
        // Fixed id so that the item container can be placed below the title.
        t.setId(10030);
        addView(t, textViewLayout);

        if (items != null) {
            final RelativeLayout container = new RelativeLayout(context);

            final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.addRule(RelativeLayout.BELOW, 10030);
            layout.topMargin = ScreenMetrics.scaleValueByRatio(10);
            addView(container, layout);

            final int maxLines = 5;

            // With eight items, size is 5 and the button appears; with five or fewer items, all
            // are shown and no button is added.
            final int size = Math.min(items.length, maxLines);
            final ViewGroup itemsLayout = buildItemsLayout(size, context);
            this.itemsContainer = itemsLayout;

            container.addView(itemsLayout);

            if (items.length > size) {
                final Button toggle = new Button(context);
                toggle.setText(Labels.moreItemsText);
                toggle.setTextSize(ScreenMetrics.adjustForDensity(16));
                toggle.setBackgroundColor(Color.TRANSPARENT);
                toggle.setTextColor(DrawableLoader.createColorStateList(new int[]{-15570006, Color.RED}));
                toggle.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                final RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Places the button under the view with id 10031, which is the item layout that
                // buildItemsLayout creates; the negative top margin pulls the button slightly
                // upward.
                buttonLayout.addRule(RelativeLayout.BELOW, 10031);
                buttonLayout.topMargin = ScreenMetrics.scaleValueByRatio(-5);
                buttonLayout.leftMargin = ScreenMetrics.scaleValue(20);
                toggle.setLayoutParams(buttonLayout);
                container.addView(toggle);

                final Activity activity = (Activity) getContext();
                toggle.setOnClickListener(new ItemsToggleListener(this, container, activity));
            }
        }
    }

    /**
     * Width of the text's glyph bounds from getTextBounds, in pixels at the paint's current size;
     * this is the ink extent rather than the advance width.
     */
    private static int measureTextWidth(final String text, final TextPaint paint) {
        final Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Lays out the first max entries of items, so max must not exceed items.length. Each item i
     * gets id 10015 + i, which lets later views be placed below it by id. When items is null, an
     * empty container with id 10031 is returned without layout params.
     */
    RelativeLayout buildItemsLayout(final int max, final Context activity) {
        final RelativeLayout container = new RelativeLayout(activity);
        container.setId(10031);
        if (items != null) {
            for (int i = 0; i < max; i++) {
                final HintTextView key = new HintTextView(getContext(), 16, -7764088, items[i]);
                key.setSingleLine();
                key.setId(10015 + i);
                final TextPaint paint = key.getPaint();

                final int keyWidth1 = measureTextWidth(items[i], paint);

                // Every item after the first goes below the view of the item just before it,
                // whether that view was a left or a right cell.
                if (i > 0) {
                    final RelativeLayout.LayoutParams keyLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    keyLayout.addRule(RelativeLayout.BELOW, key.getId() - 1);
                    keyLayout.topMargin = ScreenMetrics.scaleValueByRatio(5);
                    keyLayout.bottomMargin = ScreenMetrics.scaleValueByRatio(5);
                    key.setLayoutParams(keyLayout);
                }
                container.addView(key);

                // Moves i to the candidate right-hand item; when the last item would be a left
                // cell, the loop ends here.
                if (++i >= max) {
                    break;
                }

                final String right1 = items[i];

                // two short items share one row
                if (keyWidth1 <=  colWidth && measureTextWidth(right1, paint) <= colWidth) {
                    key.setWidth(colWidth);

                    final HintTextView right = new HintTextView(getContext(), 16, -7764088, right1);
                    right.setId(10015 + i);
                    final RelativeLayout.LayoutParams rightLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The right cell at index i sits below the view of index i - 2, the item
                    // before its left partner, so both cells share a row; the first pair, at
                    // indices 0 and 1, needs no rule.
                    if (i > 1) {
                        rightLayout.addRule(RelativeLayout.BELOW, right.getId() - 2);
                        rightLayout.topMargin = ScreenMetrics.scaleValueByRatio(5);
                        rightLayout.bottomMargin = ScreenMetrics.scaleValueByRatio(5);
                    }
                    // Offset by one column plus the gap, so the right cell starts where the second
                    // column begins.
                    rightLayout.leftMargin = colWidth + gap;
                    right.setLayoutParams(rightLayout);
                    right.setWidth(colWidth);

                    container.addView(right);
                } else {
                    // Steps back so the for-loop's increment returns to this item, which then
                    // starts its own row.
                    i--;
                }
            }
            final RelativeLayout.LayoutParams containerLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerLayout.leftMargin = sidePadding;
            containerLayout.rightMargin = sidePadding;
            container.setLayoutParams(containerLayout);
        }

        return container;
    }
}
