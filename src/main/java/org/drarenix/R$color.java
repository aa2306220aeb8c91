/*
 * Holds one integer identifier for each named color resource.
 */
package org.drarenix;

public final class R$color {
		public static int gold=0x7f040002;
		public static int transparent=0x7f040001;
		public static int white=0x7f040000;
	};
