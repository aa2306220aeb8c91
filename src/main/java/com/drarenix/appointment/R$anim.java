/*
 * Holds six animation resource IDs, numbered 2130968599 to 2130968604 in the same order as their
 * names.
 */
package com.drarenix.appointment;

public final class R$anim {
    public static final int drarenix_bank = 2130968599;
    public static final int drarenix_down = 2130968600;
    public static final int drarenix_left = 2130968601;
    public static final int drarenix_out = 2130968602;
    public static final int drarenix_stop = 2130968603;
    public static final int drarenix_up = 2130968604;
}
