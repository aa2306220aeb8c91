/*
 * Holds three padding dimension IDs: small 2131230720, medium 2131230721, large 2131230722.
 */
package com.drarenix.appointment;

public final class R$dimen {
    public static final int padding_large = 2131230722;
    public static final int padding_medium = 2131230721;
    public static final int padding_small = 2131230720;
}
