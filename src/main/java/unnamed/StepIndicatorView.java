/*
 * Draws a horizontal progress bar of three or four equal-width cells. The first "filled" cells
 * show plugin drawable 1038 and the rest show drawable 1039. fillDots derives the cell count from
 * the request's inputState flags and the number of filled cells from a step code. It runs in the
 * constructor and again on each attach through refresh, which empties the container first so the
 * cells are never duplicated.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class StepIndicatorView extends LinearLayout {
   private Context context = null;
   private LinearLayout container = null;
   private int type;
   private int dotCount = 0;
   private int cellWidth = 0;

   private void fillDots(int currentStep) {
      PayRequest req = AppContext.getRequest(this.context);
      PayRequest request = AppContext.getRequest(this.context);
      int filled = 1;
      // four steps when binding or SMS verification applies, else three
      if(!request.inputState.cardLocked) {
         if(request.inputState.bindEnabled) {
            this.dotCount = 4;
         } else if(request.inputState.smsEnabled) {
            this.dotCount = 4;
         } else {
            this.dotCount = 3;
         }
      } else {
         this.dotCount = 3;
      }

      // Four cells: 20004 gives 1; 20010, 20008 and 20009 give 2; 20001 and 20007 give 3; any
      // other step gives 4. Three cells: 20001 and 20007 give 2; 20005 gives 3; any other step
      // gives 1.
      if(this.dotCount != 3 && !request.inputState.cardLocked) {
         if(this.dotCount == 4 && currentStep != 20004) {
            if(currentStep != 20010 && currentStep != 20008 && currentStep != 20009) {
               if(currentStep != 20001 && currentStep != 20007) {
                  filled = 4;
               } else {
                  filled = 3;
               }
            } else {
               filled = 2;
            }
         } else {
            filled = 1;
         }
      } else if(currentStep != 20001 && currentStep != 20007) {
         if(currentStep == 20005) {
            filled = 3;
         } else {
            filled = 1;
         }
      } else {
         filled = 2;
      }

      // dotCount is always 3 or 4 here. For example, statusBarHeight 300 and mediumGap 10 give
      // (300 - 20) / 4 = 70; integer division drops any remainder.
      this.cellWidth = (LayoutSizes.statusBarHeight - LayoutSizes.mediumGap * 2) / this.dotCount;

      int i;
      for(i = 0; i < filled; ++i) {
         int cellHeight = LayoutSizes.smallPadding;
         android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(this.cellWidth, cellHeight);
         ImageView indicator = new ImageView(this.context);
         Drawable filledDrawable = req.pluginState.getDrawable(1038);
         indicator.setBackgroundDrawable(filledDrawable);
         this.container.addView(indicator, params);
      }

      // filled never exceeds dotCount (at most 3 of 3 or 4 of 4), so this loop adds the remaining
      // cells and the total stays at dotCount.
      for(i = 0; i < this.dotCount - filled; ++i) {
         int cellHeight = LayoutSizes.smallPadding;
         android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(this.cellWidth, cellHeight);
         ImageView indicator = new ImageView(this.context);
         Drawable emptyDrawable = req.pluginState.getDrawable(1039);
         indicator.setBackgroundDrawable(emptyDrawable);
         this.container.addView(indicator, params);
      }

   }

   @Override
   protected final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // type holds the constructor's step; refresh with another step does not change it, so the
      // next attach redraws the constructor's step.
      int currentStep = this.type;
      this.refresh(currentStep);
   }

   public final void refresh(int currentStep) {
      // Clearing first matters because fillDots only appends cells.
      this.container.removeAllViews();
      this.fillDots(currentStep);
   }

   public StepIndicatorView(Context context, int currentStep) {
      super(context);
      this.context = context;
      int width = -1;
      int height = -2;
      android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(width, height);
      this.setLayoutParams(params);
      this.container = new LinearLayout(this.context);
      this.container.setOrientation(0);
      this.addView(this.container);
      this.type = currentStep;
      this.fillDots(currentStep);
   }
}
