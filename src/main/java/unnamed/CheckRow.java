/*
 * Builds a horizontal row led by a checkbox that starts checked, with a custom-sized button icon
 * and a text label. Link rows or icon-text rows can then be appended to its right. Instances come
 * from create. Appended rows are vertically centered and spaced from the previous child by
 * Dimens.itemSpacing, and isChecked and check read and set the checkbox.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * 自定义控件
 */
public final class CheckRow extends LinearLayout {
    
    private Context context = null;
    
    private CheckBox checkBox = null;
    
    ResourceHelper resources= null;
    
    /**
     * 构造
     */
    private CheckRow(Context context, String label) {
        super(context);
        
        this.context = context;
        this.resources= ResourceHelper.getInstance(this.context);
        
        setOrientation(HORIZONTAL);
        
        checkBox = new CheckBox(this.context);
        checkBox.setChecked(true);
        // Adds Dimens.itemSpacing to the existing left padding rather than replacing it, so the
        // platform's own padding is kept.
        checkBox.setPadding(Dimens.itemSpacing + checkBox.getPaddingLeft(), checkBox.getPaddingTop(),
                checkBox.getPaddingRight(), checkBox.getPaddingBottom());
        
        // Resource 2004 is scaled to a square of Dimens.checkBoxIconSize on each side before it
        // replaces the default checkbox button.
        final Drawable buttonDrawable = resources.getDrawable(2004, Dimens.checkBoxIconSize,
                Dimens.checkBoxIconSize);
        checkBox.setText(label);
        checkBox.setButtonDrawable(buttonDrawable);
        // The float overload of setTextSize uses scaled pixels, so 16 follows the user's font
        // scale.
        checkBox.setTextSize(16);
        
        LinearLayout.LayoutParams params1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        addView(checkBox, params1);
    }
    
    /**
     * 初始化
     */
    public static CheckRow create(Context context, String label) {
        return new CheckRow(context, label);
    }
    
    /**
     * 添加显示行
     */
    public final void addLinkRow(LinkRow linkRow) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        params.gravity = Gravity.CENTER_VERTICAL;
        
        params.leftMargin = Dimens.itemSpacing;
        
        addView(linkRow, params);
    }
    
    /**
     * 添加显示行
     */
    public final void addIconTextRow(IconTextRow iconTextRow) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        params.gravity = Gravity.CENTER_VERTICAL;
        
        params.leftMargin = Dimens.itemSpacing;
        
        addView(iconTextRow, params);
    }
    
    /**
     * 是否选中
     */
    public final boolean isChecked() {
        // checkBox is assigned in the only constructor, so after construction this returns the
        // real state; false covers only a missing checkbox.
        if (null != checkBox) {
            return checkBox.isChecked();
        }
        
        return false;
    }
    
    /**
     * 设置为选中
     */
    public final void check() {
        if (null != checkBox) {
            checkBox.setChecked(true);
        }
    }
}
