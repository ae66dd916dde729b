/*
 * Static aliases for the view ids of the GIF conversion screen's layout, so that screen looks its
 * views up through one class.
 */
package com.rensavex.gifmaker;

/**
 * The view ids of activity_function_to_gif, as ToGifActivity looks them up.
 */
public final class ViewIds {
    /**
     * The id resource is named topbar, in lower case.
     */
    public static final int topBar = R.id.topbar;
    public static final int video_view = R.id.video_view;
    public static final int video_play = R.id.video_play;
    public static final int video_seek_bar = R.id.video_seek_bar;
    public static final int tv_time1 = R.id.tv_time1;
    public static final int tv_time2 = R.id.tv_time2;
    public static final int tv_video_cutter_time = R.id.tv_video_cutter_time;
}
