/*
 * Holds int constants naming the view IDs declared in layouts, which activities pass to
 * findViewById to reach buttons, text fields, progress bars, panels and the video surface. The
 * values are fixed and must match the compiled layouts. Some code does arithmetic on these IDs, so
 * the relative order of certain values matters as much as the values themselves.
 */
package com.dalretra.android.demo;

public final class R$id {
        public static final int BufferProgress=0x7f0c0369;
        public static final int LinearLayout01=0x7f0c0068;
        public static final int LinearLayout02=0x7f0c0256;
        public static final int LinearLayout03=0x7f0c0341;
        public static final int RelativeLayout01=0x7f0c0067;
        public static final int RelativeLayout02=0x7f0c0255;
        public static final int RelativeLayout03=0x7f0c0340;
        public static final int Toggle_display=0x7f0c006f;
        public static final int Toggle_moniter=0x7f0c0070;
        public static final int buffer_time=0x7f0c0371;
        public static final int button_1=0x7f0c0069;
        /**
         * button_11 (0x7f0c0257) and button_12 (0x7f0c0258) are consecutive, and ApnSelectWindow
         * relies on that when it looks buttons up as button_11 + i for i = 0 and 1. Changing
         * either value, or putting another ID between them, would make that lookup return the
         * wrong view.
         */
        public static final int button_11=0x7f0c0257;
        public static final int button_111=0x7f0c0342;
        public static final int button_112=0x7f0c0343;
        public static final int button_12=0x7f0c0258;
        public static final int button_13=0x7f0c0259;
        public static final int button_14=0x7f0c025a;
        public static final int button_2=0x7f0c006a;
        public static final int button_3=0x7f0c006b;
        public static final int button_4=0x7f0c006c;
        public static final int button_5=0x7f0c006d;
        public static final int button_7=0x7f0c006e;
        public static final int button_close=0x7f0c036c;
        public static final int button_extend=0x7f0c0378;
        public static final int button_full=0x7f0c0377;
        public static final int button_pause=0x7f0c0372;
        public static final int button_play=0x7f0c0376;
        public static final int ctrl_panel=0x7f0c036d;
        public static final int current_time=0x7f0c036f;
        public static final int devices_time=0x7f0c0373;
        public static final int editText=0x7f0c0071;
        public static final int end_time=0x7f0c0374;
        public static final int extra_info=0x7f0c0375;
        public static final int info_text=0x7f0c036b;
        public static final int spinner1=0x7f0c0073;
        public static final int textView=0x7f0c016c;
        public static final int textView1=0x7f0c0072;
        public static final int video_prg=0x7f0c036e;
        public static final int video_prg_live=0x7f0c0370;
        public static final int video_screen=0x7f0c0368;
        public static final int video_view=0x7f0c036a;
}
