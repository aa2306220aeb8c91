/*
 * Shows an underlined label built from a JSON object's label and href fields, reusing IconTextRow
 * for the optional icon and the text. The href is only stored; a listener set through
 * setClickListener can read it with getHref.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

/**
 * 链接行
 */
public final class LinkRow extends LinearLayout {
    /**
     * 地址
     */
    private String href= null;
    
    /**
     * 标题和图标行
     */
    private IconTextRow titleRow= null;
    
    /**
     * 构造
     */
    private LinkRow(Context context, String label, String href, Drawable drawable) {
        super(context);
        
        setOrientation(HORIZONTAL);
        
        this.href= href;
        
        titleRow= IconTextRow.create(context, drawable);
        
        // The label is wrapped in <u> tags and parsed as HTML by setHtmlText, so it shows
        // underlined. A null label prints as the word null.
        titleRow.setHtmlText(String.format("<u>%s</u>", label));
        
        // Replaces the color state list that IconTextRow.create just applied with the link colors.
        ColorStateList textColorList= Styles.createColorStateList(-13601621, -15909519);
        titleRow.setTextColorList(textColorList);
        
        addView(titleRow);
    }
    
    /**
     * 初始化
     */
    public static final LinkRow create(Context context, JSONObject jsonObject, Drawable drawable) {
        LinkRow linkTextLinkRow= null;
        
        // Returns null for a null JSON object, so callers must check before adding the row.
        if (null != jsonObject) {
            String label= JsonUtil.getString(jsonObject, "label");
            String href= JsonUtil.getString(jsonObject, "href");
            
            linkTextLinkRow= new LinkRow(context, label, href, drawable);
        }
        
        return linkTextLinkRow;
    }
    
    /**
     * 获取链接地址
     */
    public final String getHref() {
        return href;
    }
    
    /**
     * 设置监听
     */
    public final void setClickListener(View.OnClickListener listener) {
        if (null != titleRow) {
            titleRow.setOnClickListener(listener);
        }
    }
}
