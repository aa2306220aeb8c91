/*
 * Builds a title row with a vertically centered title on the left and an optional image on the
 * right. The background comes from Styles.createStateDrawable, built from the given background and
 * Styles.createPressedBackground(false). create fills the image slot from its third argument and
 * sets a title size of 16.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 自定义控件
 */
public final class TitleBar extends RelativeLayout {
    
    private TextView titleView= null;
    
    /**
     * 构造
     */
    private TitleBar(Context context, Drawable backgroundDrawable, Drawable drawable) {
        super(context);
        
        titleView= new TextView(context);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        
        // The title height is Dimens.titleBarHeight while its width wraps the text; the left
        // margin keeps it off the edge.
        RelativeLayout.LayoutParams params1= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Dimens.titleBarHeight);
        params1.leftMargin= Dimens.titleBarMargin;
        params1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        addView(titleView, params1);
        
        // The third constructor argument is used only as this right-hand image; when it is null,
        // no image view is added.
        if (null != drawable) {
            
            ImageView imageView= new ImageView(context);
            imageView.setBackgroundDrawable(drawable);
            
            RelativeLayout.LayoutParams params2= new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.rightMargin= Dimens.titleBarMargin;
            
            params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            
            addView(imageView, params2);
        }
        
        Drawable stateListDrawable= Styles.createStateDrawable(backgroundDrawable, Styles.createPressedBackground(false));
        
        setBackgroundDrawable(stateListDrawable);
    }
    
    /**
     * 初始化
     */
    public static TitleBar create(Context context, Drawable backgroundDrawable, Drawable backgroundPressedDrawable) {
        // The parameter named backgroundPressedDrawable becomes the right-hand image, not a
        // background.
        TitleBar titleBar= new TitleBar(context, backgroundDrawable, backgroundPressedDrawable);
        
        titleBar.setTextSize(16);
        
        return titleBar;
    }
    
    /**
     * 设置大小
     */
    public final void setTextSize(float textSize) {
        
        // titleView is set in the only constructor, so after construction the null checks here and
        // in setText never skip.
        if (null != this.titleView) {
            this.titleView.setTextSize(textSize);
        }
    }
    
    /**
     * 设置文本
     */
    public final void setText(CharSequence text) {
        
        if (null != this.titleView) {
            this.titleView.setText(text);
        }
    }
}
