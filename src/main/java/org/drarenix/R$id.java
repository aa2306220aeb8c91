/*
 * Holds one integer identifier per named view id, as public static fields that are not final. The
 * declaration order of the fields does not follow their numeric order.
 */
package org.drarenix;

public final class R$id {
		public static int datepicker=0x7f070000;
		public static int head_arrowImageView=0x7f070003;
		public static int head_contentLayout=0x7f070002;
		public static int head_lastUpdatedTextView=0x7f070006;
		public static int head_progressBar=0x7f070004;
		public static int head_tipsTextView=0x7f070005;
		public static int icon=0x7f070009;
		public static int tabsLayout=0x7f070008;
		public static int timepicker=0x7f070001;
		public static int title=0x7f07000a;
		public static int button1 = 0x7f070007;
	};
