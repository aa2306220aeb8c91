/*
 * Draws a row with a check image on the left and text to its right. With n == 0 the text is a
 * ToggleTextView, and tapping the image or the text flips checked and swaps the image between
 * drawable 1020 (unchecked) and 1021 (checked). With any other n the text is an underlined link,
 * and clicking it replaces the activity content with a CardInputPage. checked and checkImage are
 * package-visible because the listener classes change them directly.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CheckableItemView extends RelativeLayout
{
    // 控制的复选控件的图片id
    private int imageId;
    // 复选控件
    ImageView checkImage;
    // 是否选中
    boolean checked;
    /**
     * Request state whose pluginState supplies the check drawables.
     */
    PayRequest appState;
    
    public CheckableItemView(final Context context, final String s, final int n)
    {
        super(context);
        // Id 10000 is the anchor the text uses for its RIGHT_OF rule at 424.
        imageId = 10000;
        checkImage = null;
        checked = false;
        appState = null;
        appState = AppContext.getPayRequest(context);
        // 宽度:填充父亲 高度:自适应
        this.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        // 设置背景色
        this.setBackgroundColor(0);
        (checkImage = new ImageView(context)).setBackgroundDrawable(appState.pluginState.getDrawable(1020));
        
        this.checkImage.setOnClickListener(new ToggleClickListener(this));
        this.checkImage.setId(imageId);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutSizes.tipHeight, LayoutSizes.tipHeight);
        // 居中
        layoutParams.addRule(15, -1);
        // 图标显示 
        this.addView(this.checkImage, layoutParams);
        TextView textView;
        // n picks the mode: 0 makes a toggle text, any other value makes a link.
        if (n == 0)
        {
            // onTouch -> 修改图片（1020，1021）
            textView = new ToggleTextView(this, context);
            ((TextView)textView).setTextColor(Labels.checkTextColor);
            // 设置字号
            ((TextView)textView).setTextSize((float)ScreenMetrics.adjustForDensity(Labels.labelTextSize));
            // 设置String
            ((TextView)textView).setText((CharSequence)s);
        }
        else
        {
            // onClick -> 切换弹出页面
            textView = new TextView(context);
            ((TextView)textView).setOnClickListener(new OpenPageClickListener(this, context));
            ((TextView)textView).setTextColor(DrawableLoader.createColorStateList(new int[] { Labels.linkTextColor, -16776961 }));
            ((TextView)textView).setTextSize((float)ScreenMetrics.adjustForDensity(Labels.labelTextSize));
            final SpannableString text = new SpannableString((CharSequence)s);
            // The underline covers the whole string. 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text
            // inserted at either end would not be underlined.
            text.setSpan(new UnderlineSpan(), 0, s.length(), 33);
            ((TextView)textView).setText((CharSequence)text);
        }
        final RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(15, -1);
        layoutParams2.addRule(1, imageId);
        // 左边距
        layoutParams2.leftMargin = LayoutSizes.mediumGap;
        // 文字显示在图标右边
        this.addView(textView, layoutParams2);
    }
    
    /**
     * Redraws the image from the current checked value without changing that value.
     */
    final void updateImage()
    {
        if (checked)
        {
            checkImage.setBackgroundDrawable(appState.pluginState.getDrawable(1021));
            return;
        }
        checkImage.setBackgroundDrawable(appState.pluginState.getDrawable(1020));
    }
    
    /**
     * Redraws only when the value actually changes, so setting the same value does nothing.
     */
    public final void setChecked(final boolean checked)
    {
        if (checked != this.checked)
        {
            this.checked = checked;
            this.updateImage();
        }
    }
    
    public final boolean isChecked()
    {
        return checked;
    }
    
    /**
     * Focus listeners go to the check image, not to this row.
     */
    @Override
    public final void setOnFocusChangeListener(final View.OnFocusChangeListener onFocusChangeListener)
    {
        checkImage.setOnFocusChangeListener(onFocusChangeListener);
    }
}
