/*
 * Builds a horizontal row with an optional square icon followed by a text view, and exposes
 * setters that forward to that text view. create applies the default size and a two-color state
 * list; LinkRow and CheckRow place these rows inside their own layouts. Every setter checks the
 * text view for null, though the only constructor always assigns it.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义控件
 */
public final class IconTextRow extends LinearLayout {
    
    private Context context= null;
    
    private TextView textView= null;
    
    /**
     * 构造
     */
    private IconTextRow(Context context, Drawable drawable) {
        super(context);
        
        this.context= context;
        
        setOrientation(HORIZONTAL);
        
        // Without a drawable, no image view is added and the text below gets no left margin, so it
        // starts flush with the row edge.
        if (null != drawable) {
            ImageView imageView= new ImageView(this.context);
            imageView.setBackgroundDrawable(drawable);
            
            int size= Dimens.iconSize;
            
            LinearLayout.LayoutParams layoutParams= new LinearLayout.LayoutParams(size, size);
            layoutParams.gravity= Gravity.CENTER_VERTICAL;
            
            addView(imageView, layoutParams);
        }
        
        textView= new TextView(this.context);
        
        LayoutParams params1= new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.gravity= Gravity.CENTER_VERTICAL;
        
        if (null != drawable) {
            params1.leftMargin= Dimens.iconTextGap;
        }
        
        addView(textView, params1);
    }
    
    /**
     * 初始化
     */
    public static IconTextRow create(Context context, Drawable drawable) {
        IconTextRow iconTextRow= new IconTextRow(context, drawable);
        
        iconTextRow.setDefaultTextSize();
        // The first color here is the same value that setDefaultTextColor later applies on its
        // own.
        iconTextRow.setTextColorList(Styles.createColorStateList(-16758391, -65536));
        
        return iconTextRow;
    }
    
    /**
     * 设置大小
     */
    public final void setDefaultTextSize() {
        
        if (null != textView) {
            textView.setTextSize(16);
        }
    }
    
    /**
     * 设置颜色
     */
    public final void setTextColorList(ColorStateList textColorList) {
        
        if (null != textView) {
            textView.setTextColor(textColorList);
        }
    }
    
    /**
     * 设置样式
     */
    public final void setItalicTypeface(Typeface typeface) {
        
        if (null != textView) {
            // Applies the ITALIC style on top of whatever typeface the caller passes.
            textView.setTypeface(typeface, Typeface.ITALIC);
        }
    }
    
    /**
     * 设置文本
     */
    public final void setText(CharSequence charSequence) {
        
        if (null != textView) {
            textView.setText(charSequence);
        }
    }
    
    /**
     * 设置文本
     */
    public final void setHtmlText(String string) {
        // The string is parsed as HTML, so LinkRow's <u>label</u> input shows the label
        // underlined, and any markup inside the label also takes effect.
        Spanned text= Html.fromHtml(string);
        setText(text);
    }
    
    /**
     * 设置普通颜色
     */
    public final void setDefaultTextColor() {
        
        // Replaces the whole state list from create with one fixed color, so state changes such as
        // pressing no longer change the text color.
        if (null != textView) {
            textView.setTextColor(-16758391);
        }
    }
    
    /**
     * 设置监听
     */
    @Override
    public final void setOnClickListener(View.OnClickListener onClickListener) {
        
        // The listener goes to the text view, not to the row itself, so taps on the icon or on
        // empty row space do not trigger it.
        if (null != textView) {
            textView.setOnClickListener(onClickListener);
        }
    }
}
