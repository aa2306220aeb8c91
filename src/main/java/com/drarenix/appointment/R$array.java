/*
 * Holds four array resource IDs, numbered opposite to name order, with drarenix_sexs lowest at
 * 2131099648.
 */
package com.drarenix.appointment;

public final class R$array {
    public static final int drarenix_depts = 2131099651;
    public static final int drarenix_hospital = 2131099650;
    public static final int drarenix_noCodeType = 2131099649;
    public static final int drarenix_sexs = 2131099648;
}
