/*
 * Holds one integer identifier per named drawable resource, as public static fields that are not
 * final and so can be reassigned.
 */
package org.drarenix;

public final class R$drawable {
		public static int arrow=0x7f020000;
		public static int bottom=0x7f020001;
		public static int button_style=0x7f020002;
		public static int checkbox_style=0x7f020003;
		public static int ic_launcher=0x7f020004;
		public static int progress_bg=0x7f020005;
		public static int tab_indicator=0x7f020006;
		public static int transparent=0x7f020007;
	};
