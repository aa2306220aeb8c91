/*
 * Holds int constants identifying layout resources, passed to setContentView to inflate a screen's
 * views.
 */
package com.dalretra.android.demo;

public final class R$layout {

    public static final int click2start=0x7f030018;
    public static final int main=0x7f030055;
    public static final int selectmobile=0x7f0300ae;
    public static final int tcpudpselectview=0x7f0300ec;
    public static final int video_view = 0x7f030101;
}
