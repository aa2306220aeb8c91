/*
 * Shows a two-line label: lines[0] as the title (size 18) and lines[1] as a gray subtitle (size
 * 15). When the title is null, only the subtitle is added, at the top. Otherwise the subtitle is
 * placed under the title through id 10001. The array must have at least two elements.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

public final class TitleSubtitleView extends RelativeLayout {
   public TitleSubtitleView(Context ctx, String[] lines) {
      super(ctx);
      int titleColor = -16777216;
      int color2 = Color.rgb(137, 137, 137);
      // lines[1] is read whatever the title is, so an array shorter than two elements throws
      // ArrayIndexOutOfBoundsException here.
      HintTextView subtitleLabel = new HintTextView(ctx, 15, color2, lines[1]);
      int subtitleWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
      int subtitleHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
      RelativeLayout.LayoutParams subtitleParams = new RelativeLayout.LayoutParams(subtitleWidth, subtitleHeight);
      int margin = ScreenMetrics.scaleValue(10);
      subtitleParams.leftMargin = margin;
      margin = ScreenMetrics.scaleValue(10);
      subtitleParams.rightMargin = margin;
      String titleText = lines[0];
      // The subtitle is created before this check so that both branches can add the same label,
      // with different params.
      if(titleText == null) {
         this.addView(subtitleLabel, subtitleParams);
      } else {
         int textSize = 18;
         HintTextView titleLabel = new HintTextView(ctx, textSize, titleColor, titleText);
         titleLabel.setId(10001);
         int titleWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
         int titleHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
         RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(titleWidth, titleHeight);
         margin = ScreenMetrics.scaleValue(10);
         titleParams.leftMargin = margin;
         this.addView(titleLabel, titleParams);
         int belowWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
         int belowHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
         RelativeLayout.LayoutParams belowParams = new RelativeLayout.LayoutParams(belowWidth, belowHeight);
         margin = ScreenMetrics.scaleValue(10);
         belowParams.leftMargin = margin;
         margin = ScreenMetrics.scaleValue(10);
         belowParams.rightMargin = margin;
         // Rule 3 is BELOW; id 10001 is looked up only among this layout's own children.
         belowParams.addRule(3, 10001);
         this.addView(subtitleLabel, belowParams);
      }

   }
}
