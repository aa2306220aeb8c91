/*
 * Holds int constants identifying string resources, such as the app name and button labels, for
 * code that loads text by ID instead of writing it in Java.
 */
package com.dalretra.android.demo;

public final class R$string {
        public static final int app_name=0x7f090057;
        public static final int buttom_backw=0x7f09005b;
        public static final int buttom_close=0x7f09005d;
        public static final int buttom_forw=0x7f09005c;
        public static final int buttom_pause=0x7f090059;
        public static final int buttom_play=0x7f090058;
        public static final int buttom_stop=0x7f09005a;
        public static final int buttom_voldec=0x7f09005f;
        public static final int buttom_volinc=0x7f09005e;
        public static final int hello=0x7f090056;
}
