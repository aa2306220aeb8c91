/*
 * Holds three public static int arrays of fixed values, with seven, three and two entries, for
 * other code to read.
 */
package unnamed;

 public final class UiStyleables
 {
   public static final int[] styleableSeven = { 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990 };
   public static final int[] styleableThree = { 16843062, 16843063, 16843068 };
   public static final int[] styleableTwo = { 2130771982, 2130771983 };
 }
