/*
 * Lays out a vertical list of text rows. Each row starts with the given icon, or with a gray
 * placeholder label when the icon is null, followed by the item text. Everything is built once in
 * the constructor by buildItems, so a null or empty list leaves the view with no children and its
 * own layout params unset. The constructor forces showBackground to false, which means the
 * constructor never produces the rounded background in buildItems or the shadow drawn in onDraw.
 * Below the rows, an empty vertical LinearLayout adds a gap of Labels.gapSize.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public final class ItemListView extends RelativeLayout {
   private final int baseId = 10000;
   private Drawable icon = null;
   private List items = null;
   private boolean showBackground = false;

   private void buildItems(Context context) {
      // A null list and an empty list both skip all building, so no container, rows or spacer are
      // added.
      if(this.items != null && this.items.size() != 0) {
         RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
         // Rule 15 is CENTER_VERTICAL; CardListView2 adds this view with its own params through
         // addView, and those replace the params set here.
         layoutParams.addRule(15, -1);
         this.setLayoutParams(layoutParams);
         if(this.showBackground) {
            float[] radiusArray = Labels.cornerRadiusShape;
            RoundRectShape shape = new RoundRectShape(radiusArray, (RectF)null, (float[])null);
            ShapeDrawable background = new ShapeDrawable(shape);
            background.getPaint().setStrokeWidth(3.0F);
            int fillColor = -1;
            background.getPaint().setColor(fillColor);
            Paint.Style fillStyle = Paint.Style.FILL;
            background.getPaint().setStyle(fillStyle);
            this.setBackgroundDrawable(background);
         }

         LinearLayout textsContainer = new LinearLayout(context);
         int containerWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
         int containerHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
         RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(containerWidth, containerHeight);
         textsContainer.setLayoutParams(containerParams);
         // Orientation 1 is vertical, so each row stacks under the previous one.
         textsContainer.setOrientation(1);
         // Id 10000 is the anchor for the spacer's BELOW rule further down.
         textsContainer.setId(10000);
         this.addView(textsContainer);
         int count = this.items.size();

         for(int i = 0; i < count; ++i) {
            LinearLayout row = new LinearLayout(context);
            // Orientation 0 is horizontal: the icon or placeholder comes first, then the item
            // text.
            row.setOrientation(0);
            int iconWidth = -2;
            int iconHeight = -2;
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
            // Gravity 16 is CENTER_VERTICAL, which lines up the icon and the text on the same
            // middle line.
            iconParams.gravity = 16;
            int margin;
            if(this.icon != null) {
               ImageView iconImageView = new ImageView(context);
               Drawable iconDrawable = this.icon;
               // The same Drawable instance is set as the background of the icon in each row.
               iconImageView.setBackgroundDrawable(iconDrawable);
               row.addView(iconImageView, iconParams);
            } else {
               String iconPlaceholderText = Labels.placeholderText;
               HintTextView iconPlaceholderLabel = new HintTextView(context, iconPlaceholderText);
               iconPlaceholderLabel.applyGrayStyle();
               iconPlaceholderLabel.setTextSize(Labels.itemTextSize);
               row.addView(iconPlaceholderLabel, iconParams);
            }

            // Each element is cast to String, so any element of another type throws
            // ClassCastException at this point.
            String itemText = (String)this.items.get(i);
            HintTextView itemLabel = new HintTextView(context, itemText);
            itemLabel.applyGrayStyle();
            itemLabel.setTextSize(Labels.itemTextSize);
            int labelWidth = -2;
            int labelHeight = -2;
            LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(labelWidth, labelHeight);
            labelParams.gravity = 16;
            // The text sits 2 scaled units right of the icon, and each whole row is indented 10
            // scaled units from the container.
            margin = ScreenMetrics.scaleValue(2);
            labelParams.leftMargin = margin;
            row.addView(itemLabel, labelParams);
            int rowWidth = -1;
            // -1 is MATCH_PARENT for both width and height of each row.
            int rowHeight = -1;
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(rowWidth, rowHeight);
            margin = ScreenMetrics.scaleValue(10);
            rowParams.leftMargin = margin;
            textsContainer.addView(row, rowParams);
         }

         LinearLayout spacerContainer = new LinearLayout(context);
         int spacerWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
         int spacerHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
         RelativeLayout.LayoutParams spacerParams = new RelativeLayout.LayoutParams(spacerWidth, spacerHeight);
         spacerParams.addRule(3, 10000);
         // The spacer has no children, so its space comes only from this top margin below
         // container 10000.
         int spacerTopMargin = ScreenMetrics.scaleValueByRatio(Labels.gapSize);
         spacerParams.topMargin = spacerTopMargin;
         spacerContainer.setLayoutParams(spacerParams);
         spacerContainer.setOrientation(1);
         this.addView(spacerContainer);
      }

   }

   @Override
   protected final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The shadow uses a fixed radius of 15 rather than Labels.cornerRadius, with x and y scaled
      // separately.
      if(this.showBackground) {
         Paint shadowPaint = new Paint();
         shadowPaint = AppContext.createPaint();
         shadowPaint.setColor(Labels.shadowColor);
         int width = this.getWidth();
         int height = this.getHeight();
         float left = (float)ScreenMetrics.halfColumns;
         float top = (float)ScreenMetrics.halfColumns;
         float right = (float)width - (float)ScreenMetrics.halfColumns;
         float bottom = (float)height - (float)ScreenMetrics.halfColumns;
         RectF rect = new RectF(left, top, right, bottom);
         float radiusX = (float)ScreenMetrics.scaleValue(15);
         float radiusY = (float)ScreenMetrics.scaleValueByRatio(15);
         canvas.drawRoundRect(rect, radiusX, radiusY, shadowPaint);
      }

   }

   public ItemListView(Context context, Drawable icon, List items) {
      super(context);
      this.icon = icon;
      this.items = items;
      // showBackground is set to false before buildItems runs, so building always happens without
      // the rounded background.
      this.showBackground = false;
      this.buildItems(context);
   }
}
