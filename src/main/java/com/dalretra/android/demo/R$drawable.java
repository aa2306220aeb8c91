/*
 * Holds int constants that identify drawable image resources by name, for code to pass to Android
 * calls that load images. Each value is a fixed final resource ID; the fields carry no behavior
 * and can only be read.
 */
package com.dalretra.android.demo;

public final class R$drawable {
        public static final int btn_close_normal=0x7f020035;
        public static final int btn_close_pressed=0x7f020036;
        public static final int button_return=0x7f020057;
        public static final int close=0x7f02005a;
        public static final int icon=0x7f020104;
        public static final int loading01=0x7f020111;
        public static final int my_progress_indeterminate=0x7f020119;
        public static final int pause=0x7f02013d;
        public static final int play=0x7f020143;
        public static final int seekbackw=0x7f020167;
        public static final int seekforw=0x7f020168;
        public static final int stop=0x7f020173;
}
