/*
 * Holds one integer identifier for each named string resource.
 */
package org.drarenix;

public final class R$string {
		public static int app_name=0x7f050001;
		public static int hello=0x7f050000;
		public static int test=0x7f050002;
	};
