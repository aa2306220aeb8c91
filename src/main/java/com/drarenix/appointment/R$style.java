/*
 * Holds five style IDs from 2131361792 (drarenix_AppTheme) to 2131361796 (textstyle); Transparent
 * and dialog_transparent are distinct styles.
 */
package com.drarenix.appointment;

public final class R$style {
    public static final int Transparent = 2131361795;
    public static final int dialog_transparent = 2131361794;
    public static final int drarenix_AppTheme = 2131361792;
    public static final int drarenix_dialogProgress = 2131361793;
    public static final int textstyle = 2131361796;
}
