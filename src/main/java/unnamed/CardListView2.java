/*
 * Draws a card: a rounded white background, a title row that holds a bold italic title when one is
 * given, and below it an ItemListView that lists the given items beside a state-list icon. The
 * title wrapper (id 10044) is added even when the title is null, so the list's BELOW rule always
 * has an anchor and the wrapper's gap margins still separate the list from the top edge. onDraw
 * paints a rounded rectangle in Labels.shadowColor, inset by ScreenMetrics.halfColumns on every
 * side. Sizes go through ScreenMetrics: scaleValue for horizontal values, scaleValueByRatio for
 * vertical ones, and adjustForDensity for text size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public final class CardListView2 extends RelativeLayout {
   private View.OnClickListener clickListener = new NoOpClickListener(this);

   @Override
   protected final void onDraw(Canvas canvas) {
      Paint shadowPaint = new Paint();
      shadowPaint = AppContext.createPaint();
      shadowPaint.setColor(Labels.shadowColor);
      int width = this.getWidth();
      int height = this.getHeight();
      // Each side is inset by halfColumns; for example, a width of 200 and a halfColumns of 5 give
      // a left edge at 5 and a right edge at 195.
      float left = (float)ScreenMetrics.halfColumns;
      float top = (float)ScreenMetrics.halfColumns;
      float right = (float)width - (float)ScreenMetrics.halfColumns;
      float bottom = (float)height - (float)ScreenMetrics.halfColumns;
      RectF rect = new RectF(left, top, right, bottom);
      // Both radii start from Labels.cornerRadius, but x is scaled with scaleValue and y with
      // scaleValueByRatio, so the corners are elliptical whenever the two scales differ.
      float radiusX = (float)ScreenMetrics.scaleValue(Labels.cornerRadius);
      float radiusY = (float)ScreenMetrics.scaleValueByRatio(Labels.cornerRadius);
      canvas.drawRoundRect(rect, radiusX, radiusY, shadowPaint);
   }

   public CardListView2(Context context, String title, List items) {
      super(context);
      int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
      int height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      RelativeLayout.LayoutParams ownParams = new RelativeLayout.LayoutParams(width, height);
      this.setLayoutParams(ownParams);
      this.setBackgroundColor(-1);
      float[] radii = Labels.cornerRadiusShape;
      // With null inset and null inner radii, RoundRectShape draws a solid rounded rectangle whose
      // corners come from the eight outer radii values in Labels.cornerRadiusShape.
      RoundRectShape shape = new RoundRectShape(radii, (RectF)null, (float[])null);
      ShapeDrawable background = new ShapeDrawable(shape);
      background.getPaint().setStrokeWidth(3.0F);
      background.getPaint().setColor(-1);
      Paint.Style fillStyle = Paint.Style.FILL;
      background.getPaint().setStyle(fillStyle);
      this.setBackgroundDrawable(background);
      RelativeLayout titleWrapperLayout = new RelativeLayout(context);
      int wrapperWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
      int wrapperHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
      RelativeLayout.LayoutParams wrapperParams = new RelativeLayout.LayoutParams(wrapperWidth, wrapperHeight);
      // Rule 14 is RelativeLayout.CENTER_HORIZONTAL, and -1 is RelativeLayout.TRUE.
      wrapperParams.addRule(14, -1);
      int topMargin = ScreenMetrics.scaleValueByRatio(Labels.gapSize);
      wrapperParams.topMargin = topMargin;
      int bottomMargin = ScreenMetrics.scaleValueByRatio(Labels.gapSize);
      wrapperParams.bottomMargin = bottomMargin;
      titleWrapperLayout.setLayoutParams(wrapperParams);
      // Id 10044 is the anchor for the item list's BELOW rule further down, which is why the
      // wrapper is added even when there is no title.
      titleWrapperLayout.setId(10044);
      this.addView(titleWrapperLayout);
      if(title != null) {
         TextView titleTextView = new TextView(context);
         SpannableString titleText = new SpannableString(title);
         StyleSpan boldItalic = new StyleSpan(3);
         // The span covers the whole title, from index 0 to title.length().
         titleText.setSpan(boldItalic, 0, title.length(), 34);
         titleTextView.setText(titleText);
         int titleColor = Labels.textColorDark;
         titleTextView.setTextColor(titleColor);
         titleTextView.setTextSize(ScreenMetrics.adjustForDensity(18));
         int titleWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
         int titleHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
         RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
         // Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL, which pin the title to the
         // wrapper's left edge, ten scaled units in.
         titleParams.addRule(9, -1);
         titleParams.addRule(15, -1);
         int leftMargin = ScreenMetrics.scaleValue(10);
         titleParams.leftMargin = leftMargin;
         titleWrapperLayout.addView(titleTextView, titleParams);
      }

      // A single StateListDrawable built from DrawableLoader.drawableIdsD is passed to
      // ItemListView, which sets it on the icon of each row.
      StateListDrawable itemIcon = DrawableLoader.createStateListDrawable(context, DrawableLoader.drawableIdsD);
      ItemListView itemListSection = new ItemListView(context, itemIcon, items);
      int listWidth = RelativeLayout.LayoutParams.MATCH_PARENT;
      int listHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
      RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(listWidth, listHeight);
      // Rule 3 is BELOW, anchored on the title wrapper; the rules that follow align the list to
      // the left edge and center it.
      listParams.addRule(3, 10044);
      listParams.addRule(9, -1);
      listParams.addRule(15, -1);
      listParams.addRule(14, -1);
      this.addView(itemListSection, listParams);
   }
}
