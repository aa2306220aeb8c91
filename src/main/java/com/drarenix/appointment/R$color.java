/*
 * Holds fourteen color resource IDs, 2131165184 to 2131165197, numbered in no name order, with
 * drarenix_tab_backgrount the lowest. Resolve one through a color lookup first, because passing
 * the ID itself where a color value is expected compiles but paints a wrong color.
 */
package com.drarenix.appointment;

public final class R$color {
    public static final int drarenix_backgroundcolor = 2131165191;
    public static final int drarenix_black = 2131165190;
    public static final int drarenix_blue = 2131165196;
    public static final int drarenix_gold = 2131165193;
    public static final int drarenix_green = 2131165187;
    public static final int drarenix_grey = 2131165186;
    public static final int drarenix_grey_1 = 2131165197;
    public static final int drarenix_orange = 2131165194;
    public static final int drarenix_purple = 2131165195;
    public static final int drarenix_red = 2131165189;
    public static final int drarenix_tab_backgrount = 2131165184;
    public static final int drarenix_transparent = 2131165192;
    public static final int drarenix_white = 2131165185;
    public static final int drarenix_yellow = 2131165188;
}
