/*
 * A view that draws a horizontal row of page-indicator dots, centred in its width, with the dot at
 * currentIndex highlighted. Attributes read by index set the count, spacing and style. Style 0
 * draws bitmap dots and uses the bitmap height as dotRadius; any other style draws filled squares
 * in colours from attributes. measureWidth and measureHeight size the view from the same count,
 * radius and spacing that onDraw lays out, and the setters redraw after changing state.
 */
package com.drarenix.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarenix.weather.R;

import unnamed.Logger;
import unnamed.UiStyleables;

public class GalleryIndicator extends View {

  private int dotStyle = 0;

  /**
   * 点的总数
   */
  private int dotCount;

  /**
   * 当前索引
   */
  private int currentIndex = 0;

  /**
   * 正常显示的点的颜色
   */
  private int selectedColor;

  /**
   * 选中的点的颜色
   */
  private int unselectedColor;

  /**
   * 点的半径
   */
  private float dotRadius;

  /**
   * 点之间的距离
   */
  private float dotSpacing;
  
  private Bitmap dotBitmap;
  private Bitmap focusDotBitmap;

  public GalleryIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    final TypedArray a=context.obtainStyledAttributes(attrs, UiStyleables.styleableSeven);

    dotStyle = a.getInt(6, 0);//获取点的样式
    Logger.debug("GalleryIndicator", "GalleryIndicator  "+dotStyle);
    if(dotStyle == 0){ //默认图片
      dotBitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.dot_def_hdip);
      focusDotBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dot_focus_hdip);
      // In bitmap style the radius takes the bitmap's full height, so each slot is twice that
      // height wide.
      dotRadius =  dotBitmap.getHeight();
      Logger.debug("GalleryIndicator", "mRadius  "+dotRadius);
    }else{
      dotRadius = a.getDimension(5, 5);
      unselectedColor=a.getColor(3, Color.parseColor("#696969"));
      selectedColor=a.getColor(4, Color.parseColor("#3279d9"));
    }

    dotCount=a.getInteger(0, 4);
    dotSpacing=a.getDimension(1, 9);

    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = measureWidth(widthMeasureSpec);
    
    int height= measureHeight(heightMeasureSpec);
    setMeasuredDimension(width, height);
  }
  
  private int measureWidth(int measureSpec) {
    int specMode=MeasureSpec.getMode(measureSpec);
    int specSize=MeasureSpec.getSize(measureSpec);
    if (specMode==MeasureSpec.EXACTLY) {
      return specSize;
    }else{
      // Each dot gets 2 × radius, plus spacing between dots, plus 1 to offset truncation. Example:
      // 4 dots, radius 5, spacing 9, no padding gives 40 + 27 + 1 = 68.
      int result=(int)(getPaddingLeft()+getPaddingRight()+(dotCount*2*dotRadius)+(dotCount-1)*dotSpacing+1.0f);
      if (specMode==MeasureSpec.AT_MOST) {
        return Math.min(result, specSize);
      }
      return result;
    }
  }
  
  private int measureHeight(int measureSpec) {
    int specMode=MeasureSpec.getMode(measureSpec);
    int specSize=MeasureSpec.getSize(measureSpec);
    if (specMode==MeasureSpec.EXACTLY) {
      return specSize;
    }else{
      // Example: radius 5 with no padding gives 5 × 2 + 1 = 11.
      int result=(int)(getPaddingTop()+getPaddingBottom()+(dotRadius*2)+1.0f);
      if (specMode==MeasureSpec.AT_MOST) {
        return Math.min(result, specSize);
      }
      return result;
    }
  }

  /**
   * 设置总的页数
   * @param dotCount
   */
  public void setCount(int dotCount){
    this.dotCount=dotCount;
    // Resetting the index keeps it within the new count.
    currentIndex = 0;
    invalidate();
  }

  /**
   * 设置当前的索引，更新各个点
   * @param currentIndex
   */
  public void setCurrentIndex(int currentIndex){
    // Clamps to [0, dotCount - 1]. With 4 dots, 7 becomes 3 and -2 becomes 0. With 0 dots the
    // result is 0.
    this.currentIndex = Math.max(Math.min(currentIndex, dotCount-1),0);
    invalidate();
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    Paint mPaint = new Paint();
    mPaint.setAntiAlias(true);
    //使各点水平居中的起始位置
    float startX = (getWidth()-(dotCount*2*dotRadius)-(dotCount-1)*dotSpacing)/2;
    for(int i=0;i<dotCount;i++){
      float left = startX+getPaddingLeft();
      float startY = getPaddingTop();
      float offsetX = left+i*(dotRadius+dotRadius+dotSpacing);
      if (dotStyle==0) {

        // Bitmap dots are drawn from the top padding, not centred vertically.
        if(i==currentIndex){

          canvas.drawBitmap(focusDotBitmap, offsetX, startY, mPaint);
        }else{
          canvas.drawBitmap(dotBitmap, offsetX, startY, mPaint);
        }
        Logger.debug("GalleryIndicator", "drawBitmap  "+dotRadius);
      }else { //颜色填充的方块
        // The current dot uses unselectedColor and every other dot uses selectedColor.
        if(i==currentIndex){
          mPaint.setColor(unselectedColor);
        } else {
          mPaint.setColor(selectedColor);
        }
        mPaint.setStyle(Paint.Style.FILL);
        // Each square has side dotRadius, not twice it, and is centred vertically in the view.
        float top=getHeight()/2-(dotRadius/2);
        float right=offsetX+dotRadius;
        float bottom=getHeight()/2+(dotRadius/2);
        canvas.drawRect(offsetX, top, right, bottom, mPaint);
      }
    }
  }
}
