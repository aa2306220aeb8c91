/*
 * Holds shared layout sizes as public static ints that start as dip values and become pixels after
 * init runs once with an Activity. Other classes read the fields directly, so values read before
 * init are the raw dip numbers, such as 40 for cellHeight in CellGroup's default constructor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * 控件尺寸
 */
public final class LayoutSizes {
    /**
     * 头部高度
     */
    public static int headerHeight= 52;
    
    /**
     * 间隔高度
     */
    public static int itemHeight= 41;
    
    /**
     * 面板宽度
     */
    public static int panelWidth= 159;
    
    /**
     * 按钮高度
     */
    public static int buttonHeight= 63;
    
    /**
     * 图标大小
     */
    public static int iconSize= 46;
    
    /**
     * 小间隔
     */
    public static int smallPadding= 10;
    
    /**
     * 工具栏高度
     */
    public static int toolbarHeight= 55;
    
    /**
     * 行高
     */
    public static int rowHeight= 40;
    
    /**
     * 单元格行高
     */
    public static int cellHeight= 40;
    
    /**
     * 标签高度
     */
    public static int labelHeight= 40;
    
    /**
     * 箭头大小
     */
    public static int arrowSize= 40;
    
    /**
     * 宽控件宽度
     */
    public static int wideWidth= 100;
    
    public static int lineHeight= 40;
    
    /**
     * 提示高度
     */
    public static int tipHeight= 40;
    
    /**
     * 间隔小
     */
    public static int tinyGap= 5;
    
    /**
     * 间隔中
     */
    public static int mediumGap= 10;
    
    /**
     * 间隔大
     */
    public static int largeGap= 20;
    
    public static int smallGap= 5;
    
    /**
     * Both bar heights stay 0 until init measures them from the Activity.
     */
    public static int statusBarHeight= 0;
    
    public static int navBarHeight= 0;
    
    /**
     * 是否初始化尺寸
     */
    private static boolean initialized= false;
    
    /**
     * 按设备换算尺寸，只执行一次
     */
    public static void init(Context context) {
        
        // The flag keeps a second call from converting already converted pixel values again, which
        // would scale them twice.
        if (!initialized) {
            headerHeight= DeviceUtil.dipToPx(context, headerHeight);
            buttonHeight= DeviceUtil.dipToPx(context, buttonHeight);
            iconSize= DeviceUtil.dipToPx(context, iconSize);
            smallPadding= DeviceUtil.dipToPx(context, smallPadding);
            lineHeight= DeviceUtil.dipToPx(context, lineHeight);
            arrowSize= DeviceUtil.dipToPx(context, arrowSize);
            toolbarHeight= DeviceUtil.dipToPx(context, toolbarHeight);
            tipHeight= DeviceUtil.dipToPx(context, tipHeight);
            itemHeight= DeviceUtil.dipToPx(context, itemHeight);
            panelWidth= DeviceUtil.dipToPx(context, panelWidth);
            wideWidth= DeviceUtil.dipToPx(context, wideWidth);
            rowHeight= DeviceUtil.dipToPx(context, rowHeight);
            cellHeight= DeviceUtil.dipToPx(context, cellHeight);
            labelHeight= DeviceUtil.dipToPx(context, labelHeight);
            tinyGap= DeviceUtil.dipToPx(context, tinyGap);
            mediumGap= DeviceUtil.dipToPx(context, mediumGap);
            largeGap= DeviceUtil.dipToPx(context, largeGap);
            smallGap= DeviceUtil.dipToPx(context, smallGap);
            // The cast requires the context to be an Activity. Any other Context throws
            // ClassCastException here, after the dip fields are converted but before initialized
            // is set, so a later call converts them again.
            statusBarHeight= DeviceUtil.getStatusBarHeight((Activity)context);
            navBarHeight= DeviceUtil.getNavBarHeight((Activity)context);
            initialized= true;
        }
    }
}
