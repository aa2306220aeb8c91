/*
 * Builds a rounded, white-backed table from a list of CellGroup rows and draws its own border and
 * row dividers. The constructor stores the list and the column flag, then buildRows turns each
 * CellGroup into a TableRow: the group's type picks the row background, and its item count and
 * type pick one of three inner layouts. Each CellGroup's views are added directly as children, so
 * a given view can sit in only one such table. onDraw then paints a rounded rectangle in the
 * border colour and a line under every row except the last.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.List;

public final class CellTableLayout extends TableLayout {

    /**
     * Elements are cast to CellGroup one by one, so anything else fails with a ClassCastException
     * while rows are being built.
     */
    private List items = null;
    private boolean stretchFirstColumn;

    /**
     * Fixed ids given to the two views of every button row; they only need to be unique inside one
     * RelativeLayout, because RULE LEFT_OF is resolved among that row's own children.
     */
    private static int firstViewId = 10000;
    private static int secondViewId = 10001;

    public CellTableLayout(final Context context, final List list) {
        // Defaults to making the second column shrinkable rather than stretching the first.
        this(context, list, false);
    }

    public CellTableLayout(final Context context, final List items, final boolean stretchFirstColumn) {
        super(context);
        this.stretchFirstColumn = stretchFirstColumn;
        this.items = items;
        this.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Rows are built before the background is set; a null or empty list leaves the table with
        // no rows, but it still gets the rounded white background.
        buildRows(context);

        final RoundRectShape rr2 = new RoundRectShape(Labels.tableRadii, null, null);

        final ShapeDrawable sd = new ShapeDrawable(rr2);
        sd.getPaint().setStrokeWidth(1);
        sd.getPaint().setColor(Color.WHITE);
        sd.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);

        this.setBackgroundDrawable(sd);
    }

    private void buildRows(final Context context) {
        if (items == null || items.size() == 0) {
            return;
        }

        // With the flag, column 0 both stretches to fill spare width and shrinks to fit; without
        // it, only column 1 may shrink and no column stretches.
        if (stretchFirstColumn) {
            this.setColumnStretchable(0, true);
            this.setColumnShrinkable(0, true);
        } else {
            this.setColumnShrinkable(1, true);
        }

        for (final Object o : items) {
            final CellGroup rg = (CellGroup) o;
            final int cols = rg.getCount();
            final int type = rg.type;
            TableRow row;
            row = new TableRow(context);

            // The row height comes from the CellGroup, and the same value is reused for the inner
            // layout in every branch below.
            final LayoutParams rlp = new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    rg.height);

            // add row background
            if (type == 0) {
                // Type 0 gets a vertical gradient from the fixed colour to Labels.borderColor over
                // the first 50 pixels, with CLAMP holding the end colour below that; type 1 gets a
                // transparent rounded shape; any other type keeps no row background of its own.
                final RoundRectShape rr = new RoundRectShape(Labels.gradientRowRadii, null, null);
                final ShapeDrawable sd2 = new ShapeDrawable(rr);
                final int[] gradientColors = { -1841689,
                        Labels.borderColor };

                final LinearGradient mShader = new LinearGradient(0, 0, 0, 50,
                        gradientColors, null, Shader.TileMode.CLAMP);
                sd2.getPaint().setShader(mShader);

                sd2.getPaint().setStrokeWidth(1);
                sd2.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                row.setBackgroundDrawable(sd2);
            } else if (type == 1) {
                final RoundRectShape rr2 = new RoundRectShape(Labels.plainRowRadii, null, null);
                final ShapeDrawable sd3 = new ShapeDrawable(rr2);
                sd3.getPaint().setStrokeWidth(1);
                sd3.getPaint().setColor(Color.TRANSPARENT);
                sd3.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
                row.setBackgroundDrawable(sd3);
            }

            row.setLayoutParams(rlp);
            row.setOrientation(HORIZONTAL);

            // A single item fills the whole row; only the checkbox type gets a left margin of
            // LayoutSizes.smallGap.
            if (cols == 1) {
                final LinearLayout innerRow = new LinearLayout(context);
                innerRow.setOrientation(LinearLayout.HORIZONTAL);
                final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        rg.height);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                final int id = CellType.ECellCardDetail.value;
                row.addView(innerRow,
                        layoutParams);

                // add content view
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                lp.leftMargin = 0;
                if (type == CellType.ECellContainChkBox.value) {
                    lp.leftMargin = LayoutSizes.smallGap;
                }
                innerRow.addView((View) rg.getItems().get(0), lp);
            } else if (cols == 2 && CellType.ECellContainBtn.value == type) {
                Log.e("uppay", "xxxxxxxxxxxxxx1");
                // Two-item button row: the view at index 1 is pinned to the right edge at 100 dp
                // wide with a tinyGap margin, and the view at index 0 fills the width left of it
                // through RULE LEFT_OF. The ids of both views are overwritten here.
                final RelativeLayout innerRow = new RelativeLayout(context);
                final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        rg.height);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                innerRow.setLayoutParams(layoutParams);

                // add content view
                final RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(DeviceUtil.dipToPx(context, 100),
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lp2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp2.rightMargin = LayoutSizes.tinyGap;
                final View v2 = (View) rg.getItems().get(1);
                // The LEFT_OF rule below refers to this id, so the index-1 view must carry it.
                v2.setId(firstViewId);
                innerRow.addView(v2, lp2);

                final RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lp3.addRule(RelativeLayout.LEFT_OF, firstViewId);
                lp3.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                lp3.rightMargin = ScreenMetrics.scaleValue(0);
                final View v3 = (View) rg.getItems().get(0);
                v3.setId(secondViewId);
                innerRow.addView(v3, lp3);
                row.addView(innerRow);
            } else {
                // Any other shape, including two items of a non-button type, lines up all cols
                // views side by side at their natural width with small scaled top and bottom
                // margins; getItems() must hold at least cols views, or get(i) throws.
                final LinearLayout innerRow = new LinearLayout(context);
                final TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        rg.height);
                layoutParams.setMargins(0, ScreenMetrics.scaleValueByRatio(5), ScreenMetrics.scaleValue(0),
                        ScreenMetrics.scaleValueByRatio(5));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                innerRow.setLayoutParams(layoutParams);
                innerRow.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < cols; i++) {
                    // add content view
                    final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    lp.leftMargin = 0;
                    innerRow.addView((View) rg.getItems().get(i), lp);
                }
                row.addView(innerRow);
            }

            // Every row, whichever branch built it, gets the same scaled padding and is appended
            // in list order.
            row.setPadding(ScreenMetrics.scaleValue(5),
                    ScreenMetrics.scaleValueByRatio(5),
                    ScreenMetrics.scaleValue(5),
                    ScreenMetrics.scaleValueByRatio(5));
            addView(row);
        }

    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        Paint paint = new Paint();
        paint = AppContext.getPaint();

        final int backgroundColor = Labels.borderColor;

        paint.setColor(backgroundColor);
        final int width = this.getWidth();
        final int height = this.getHeight();

        final RectF backgroudF = new RectF(ScreenMetrics.halfColumns,
                ScreenMetrics.halfColumns,
                width - ScreenMetrics.halfColumns, height
                        - ScreenMetrics.halfColumns);
        canvas.drawRoundRect(backgroudF, 10, 10, paint);

        // draw dividers between rows
        final int childCount = this.getChildCount();
        paint.setTextSize(ScreenMetrics.gridRows);
        // Stops one short of the child count, so no line is drawn under the last row: with three
        // rows, lines go at the bottoms of rows 0 and 1, inset 2 pixels from each side.
        for (int i = 0; i < childCount - 1; i++) {
            final View v = this.getChildAt(i);
            final int bottom = v.getBottom();
            canvas.drawLine(2, bottom, width - 2, bottom, paint);
        }
    }

}
