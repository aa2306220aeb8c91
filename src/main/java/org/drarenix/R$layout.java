/*
 * Holds one public static integer identifier per named layout resource.
 */
package org.drarenix;

public final class R$layout {
		public static int datetime=0x7f030000;
		public static int listview_refresh_head=0x7f030001;
		public static int main=0x7f030002;
		public static int progress_dialog=0x7f030003;
		public static int tab=0x7f030004;
		public static int tab_indicator=0x7f030005;
	};
